/*
 * Connects MsgActivity's annotated fields and its click handler to the views in its layout. The
 * constructor looks up each required view by id and casts it to the field's type. It routes clicks
 * on the avatar and on the toolbar's right text to onViewClicked through debouncing listeners.
 * unbind later clears those fields and listeners so the views can be released. It can run only
 * once per binding.
 */
package com.sj.rpqb.ui.activity.account.msg;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sj.rpqb.R;
import com.sj.rpqb.ui.widget.CuToolBar;

import de.hdodenhof.circleimageview.CircleImageView;

public class MsgActivity_ViewBinding implements Unbinder {
    private MsgActivity target;

    /**
     * These references are kept so that unbind can remove the listener from the same view objects
     * it was attached to.
     */
    private View view7f09004f;
    private View view7f090035;

    @UiThread
    public MsgActivity_ViewBinding(MsgActivity target) {
        // Searches from the window's decor view, so every view in the activity's hierarchy can be
        // found once the content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MsgActivity_ViewBinding(final MsgActivity target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type makes the lookup fail, and the field name given
        // here appears in the error message.
        target.tooBar = Utils.findRequiredViewAsType(source, R.id.cuTool_bar, "field 'tooBar'", CuToolBar.class);
        target.edtNickName = Utils.findRequiredViewAsType(source, R.id.edt_nickName, "field 'edtNickName'", EditText.class);
        target.edtRealName = Utils.findRequiredViewAsType(source, R.id.edt_real_name, "field 'edtRealName'", EditText.class);
        target.edtIdNumber = Utils.findRequiredViewAsType(source, R.id.edt_id_number, "field 'edtIdNumber'", EditText.class);
        target.edtBankNumber = Utils.findRequiredViewAsType(source, R.id.edt_bank_number, "field 'edtBankNumber'", EditText.class);
        // A single lookup serves both the avatar field and its click listener, so the view is not
        // searched for twice.
        view7f09004f = Utils.findRequiredView(source, R.id.circleImageView, "field 'circleImageView' and method 'onViewClicked'");
        target.circleImageView = Utils.castView(view7f09004f, R.id.circleImageView, "field 'circleImageView'", CircleImageView.class);
        // The debouncing listener drops a rapid repeat click, so a double tap does not open the
        // picker twice.
        view7f09004f.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.edtDes = Utils.findRequiredViewAsType(source, R.id.edt_des, "field 'edtDes'", EditText.class);
        view7f090035 = Utils.findRequiredView(source, R.id.bar_right_tv, "field 'barRight' and method 'onViewClicked'");
        target.barRight = Utils.castView(view7f090035, R.id.bar_right_tv, "field 'barRight'", TextView.class);
        view7f090035.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MsgActivity target = this.target;
        // target is set to null on the first call, so a second unbind throws here instead of
        // touching views that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tooBar = null;
        target.edtNickName = null;
        target.edtRealName = null;
        target.edtIdNumber = null;
        target.edtBankNumber = null;
        target.circleImageView = null;
        target.tvPhone = null;
        target.edtDes = null;
        target.barRight = null;

        // Listeners are removed before the view references are dropped, so the views stop holding
        // anonymous listeners that capture the activity.
        view7f09004f.setOnClickListener(null);
        view7f09004f = null;
        view7f090035.setOnClickListener(null);
        view7f090035 = null;
    }
}
