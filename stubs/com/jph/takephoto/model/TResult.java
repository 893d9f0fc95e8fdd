// Stand-in for TakePhoto: a pick result, one image (capture, crop) or a list (multiple pick).
package com.jph.takephoto.model;

import java.util.List;

public class TResult {
    private final TImage image;
    private final List<TImage> images;

    public TResult(TImage image, List<TImage> images) {
        this.image = image;
        this.images = images;
    }

    public TImage getImage() {
        return image;
    }

    public List<TImage> getImages() {
        return images;
    }
}
