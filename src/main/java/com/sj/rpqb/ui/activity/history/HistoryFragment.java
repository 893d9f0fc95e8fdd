/*
 * Shows a paged list of report records, and each request is filtered by the tag given to
 * newInstance. The overrides supply BaseListFragment with the request, the rows, whether more
 * pages remain and the next page number. Tapping a paid record opens its report in a web activity,
 * and tapping an unpaid one opens a pay dialog. The tapped record and position are kept in item
 * and index, which the WeChat and Alipay result handlers later read to update the row and open the
 * report.
 */
package com.sj.rpqb.ui.activity.history;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leo.sys.utils.GsonUtil;
import com.leo.sys.utils.ToastUtil;
import com.sj.rpqb.R;
import com.sj.rpqb.base.BaseAgentActivity;
import com.sj.rpqb.base.BaseListFragment;
import com.sj.rpqb.event.WxPayEvent;
import com.sj.rpqb.manager.UserManager;
import com.sj.rpqb.model.AliPayResultBean;
import com.sj.rpqb.model.PayModel;
import com.sj.rpqb.model.ReportListData;
import com.sj.rpqb.model.WxPayBean;
import com.sj.rpqb.net.NetUtils;
import com.sj.rpqb.net.SysCallBack;
import com.sj.rpqb.ui.dialog.BottomSheetRecyclerDialog;
import com.sj.rpqb.utils.PayUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HistoryFragment extends BaseListFragment<ReportListData, ReportListData.DataBean.ListBean> {

    public static HistoryFragment newInstance(int tag) {

        Bundle args = new Bundle();
        args.putInt("TAG", tag);
        HistoryFragment fragment = new HistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This is the number of rows per request; hasMorePages also compares it against the server's
     * total.
     */
    public static final int PAGE_SIZE = 10;

    @Override
    public void initDecoration() {
    }

    int tag;

    @Override
    protected void initBundle(Bundle args) {
        super.initBundle(args);
        tag = args.getInt("TAG");
    }

    @Override
    protected List<ReportListData.DataBean.ListBean> getData(ReportListData model) {
        return model.getData().getList();
    }

    @Override
    protected void initWidget(View rootView) {
        super.initWidget(rootView);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#6F9DFB"));
    }

    @Override
    public int getDefaultItemId() {
        return R.layout.item_history;
    }

    @Override
    public void initDefaultConvert(BaseViewHolder holder, ReportListData.DataBean.ListBean item) {
        // Records with pay_status 0 or less read 未生成, and paid type-1 records read 已生成. Other paid
        // records map yys_status 0, 1 and 2 to 未同步, 已同步 and 已生成, and any other value to an empty
        // string. For example, pay_status 1, type 2 and yys_status 1 give 报告状态：已同步.
        String status;
        if (item.getPay_status() > 0) {
            if (item.getType() == 1) {
                status = "已生成";
            } else {
                switch (item.getYys_status()) {
                    case 0:
                        status = "未同步";
                        break;
                    case 1:
                        status = "已同步";
                        break;
                    case 2:
                        status = "已生成";
                        break;
                    default:
                        status = "";
                        break;
                }
            }
        } else {
            status = "未生成";
        }
        // An empty pay type shows 未支付; setGone with false hides the pull-again view in every row.
        holder.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_status, "报告状态：" + status)
                .setText(R.id.tv_phone, "手机号码：" + item.getPhone())
                .setText(R.id.tv_pay_type, "支付方式：" + (TextUtils.isEmpty(item.getPay_type()) ? "未支付" : item.getPay_type()))
                .setText(R.id.tv_start_time, "获取时间：" + item.getCreate_time())
                .setText(R.id.tv_end_time, "过期时间：" + item.getOverdue_time())
                .setGone(R.id.tv_pull_again, false);
    }

    @Override
    public Observable<ReportListData> getObservable() {
        return NetUtils.getApi().getReporList(page, PAGE_SIZE, tag);
    }

    @Override
    protected boolean hasMorePages(ReportListData model) {
        // More pages remain while the total exceeds the rows covered so far. With a total of 25,
        // page 2 gives 25 > 20, which is true, and page 3 gives 25 > 30, which is false.
        return model.getData().getTotal() > page * PAGE_SIZE;
    }

    @Override
    protected int getNexPage(ReportListData model) {
        return page + 1;
    }

    /**
     * Holds the record and adapter position of the last tap, which the pay dialog and both payment
     * result handlers read; index stays -1 until the first tap.
     */
    ReportListData.DataBean.ListBean item;
    int index = -1;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        item = (ReportListData.DataBean.ListBean) adapter.getItem(position);
        index = position;
        if (item.getPay_status() == 0) {
            showPayDialog();
            return;
        }
        // Paid records open a report page carrying the user's token and the record id. Types 2 and
        // 3 open it only once yys_status is non-zero, type 4 uses a page built from the
        // jietiao_report_url resource, and every other type uses the main report page.
        if (item.getType() == 2 || item.getType() == 3) {
            if (item.getYys_status() != 0)
                BaseAgentActivity.startAgentWebActivity(getActivity(), "https://reports.example/report/index.html#/Mainreport?token=" + UserManager.getInstance().getUser().getToken() + "&reportId=" + item.getId());
        } else if (item.getType() == 4) {
            BaseAgentActivity.startAgentWebActivity(getActivity(), getString(R.string.jietiao_report_url) + "#/Jietiao?token=" + UserManager.getInstance().getUser().getToken() + "&reportId=" + item.getId());

        } else {
            BaseAgentActivity.startAgentWebActivity(getActivity(), "https://reports.example/report/index.html#/Mainreport?token=" + UserManager.getInstance().getUser().getToken() + "&reportId=" + item.getId());

        }
    }

    BottomSheetRecyclerDialog payDialog;

    String[] payChannel = {"微信", "支付宝", "取消"};

    public void showPayDialog() {
        // The dialog and its listener are built once and reused; the listener reads the item field
        // at click time, so it pays for the most recent tap.
        if (payDialog == null) {
            payDialog = new BottomSheetRecyclerDialog(getActivity());
            payDialog.setNewData(Arrays.asList(payChannel));
            payDialog.setOnItemClickListener((position, string) -> {
                payDialog.dismiss();
                // Position 2 is 取消 and only closes the dialog; positions 0 and 1 are sent as
                // channel 1 for 微信 or 2 for 支付宝.
                if (position == 2)
                    return;
                NetUtils.subScribe(NetUtils.getApi().payList(item.getId() + "", position + 1), new SysCallBack<PayModel>(null) {
                    @Override
                    protected void onSuccess(PayModel model) {
                        String pay = model.getData().getResult().getPay();
                        // The server's pay string picks the channel: a string containing
                        // Sign=WXPay is parsed as WeChat JSON, and anything else goes to payByAli.
                        if (pay.contains("Sign=WXPay")) {
                            payByWeixin(pay);
                        } else {
                            payByAli(pay);
                        }
                    }

                    @Override
                    protected void onFail(int code, String msg) {

                    }
                });

            });
        }
        payDialog.show();
    }

    /**
     * 微信
     */
    final void payByWeixin(String weixinPayContent) {
        WxPayBean wxPayBean = (WxPayBean) GsonUtil.JsonToBean(weixinPayContent, WxPayBean.class);
        PayUtils.payByWx(getActivity(), wxPayBean);
    }

    /**
     * 支付宝支付
     */
    final void payByAli(String aliPayContent) {

        PayUtils.payByAli(getActivity(), aliPayContent, new Observer<Map<String, String>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Map<String, String> map) {


                AliPayResultBean aliPayResultBean = new AliPayResultBean(map);
                // Status 9000 is treated as success: the pay type becomes 支付宝, the report opens
                // and the row at index is redrawn. Status 6001 shows a cancel message, and any
                // other status shows the memo.
                if (aliPayResultBean.getResultStatus().equals("9000")) {
                    ToastUtil.show("支付成功");
                    item.setPay_type("支付宝");
                    BaseAgentActivity.startAgentWebActivity(getActivity(), "https://reports.example/report/index.html#/Mainreport?token=" + UserManager.getInstance().getUser().getToken() + "&reportId=" + item.getId());
                    getAdapter().notifyItemChanged(index);
                } else if (aliPayResultBean.getResultStatus().equals("6001")) {
                    ToastUtil.show("支付取消");
                } else {
                    ToastUtil.show(aliPayResultBean.getMemo());
                }

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(WxPayEvent event) {
        if (event.isSuccess()) {
            item.setPay_type("微信");
            getAdapter().notifyItemChanged(index);
            BaseAgentActivity.startAgentWebActivity(getActivity(), "https://reports.example/report/index.html#/Mainreport?token=" + UserManager.getInstance().getUser().getToken() + "&reportId=" + item.getId());
        } else {
            ToastUtil.show(TextUtils.isEmpty(event.getMsg()) ? "支付取消" : event.getMsg());
        }
    }
}
