/*
 * Builds the app's first-launch consent and permission dialogs and reports each button press
 * through a DialogClickInterface with onKnow and onRefused. The first consent dialog's refuse
 * button closes it and opens a second, shorter consent dialog that relays to the same callbacks.
 * The splash permission dialog and the second consent dialog store their layers in static fields,
 * so the close methods can dismiss them from elsewhere. In both consent texts, the agreement and
 * privacy titles are clickable spans that open the matching page only when the context is a
 * SplashActivity. Both consent dialogs cast their context to BaseActivity.
 */
package com.seldarix.account.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.blankj.utilcode.util.AppUtils;
import com.seldarix.account.R;
import com.seldarix.account.app.AccountApplication;
import com.seldarix.account.ui.avtivity.BaseActivity;
import com.seldarix.account.ui.avtivity.SplashActivity;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * All members are static. Each time a dialog of the same kind is shown, its stored layer replaces
 * the one held before.
 */
public class NotifyUtil {

    /**
     * noticeAnyLayer holds the layer shown by setSplashPermission, so closeNoticeDialog can close
     * it later; noticeTwoAnyLayer holds the second notice for closeNoticeTwoDialog.
     */
    private static AnyLayer noticeAnyLayer, noticeTwoAnyLayer;

    /**
     * Does nothing until setSplashPermission has bound a layer, or once that layer is hidden. The
     * splash dialog's own buttons never dismiss it, so this method is how it closes.
     */
    public static void closeNoticeDialog() {
        if (noticeAnyLayer != null && noticeAnyLayer.isShow()) noticeAnyLayer.dismiss();
    }

    /**
     * Does nothing until showNoticeDialog2 has bound a layer, or once that layer is already
     * hidden.
     */
    public static void closeNoticeTwoDialog() {
        if (noticeTwoAnyLayer != null && noticeTwoAnyLayer.isShow()) noticeTwoAnyLayer.dismiss();
    }

    /**
     * 判断权限是否获取
     */
    public static boolean checkPermission(Context context, String[] permissions) {
        // Stops at the first permission that is not granted, so true means every entry is granted.
        // An empty array returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Shows the first consent dialog. Neither an outside tap nor the back key can close it, so the
     * user must pick a button. The context must be a BaseActivity, because the bound buttons get
     * its scale-touch effect.
     */
    public static void showNoticeDialog(final Context context, final DialogClickInterface dialogClickInterface) {
        AnyLayer.with(context)
                .contentView(R.layout.dialog_notice)
                .backgroundColorInt(ContextCompat.getColor(context, R.color.cl_90000))
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .bindData(layer -> {
                })
                .onClick(R.id.tvKnow, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View v) {
                        // Agreeing closes this dialog and reports onKnow straight to the caller.
                        anyLayer.dismiss();
                        dialogClickInterface.onKnow();
                    }
                })
                .onClick(R.id.tvRefuse, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View v) {
                        // Refusing is not final here. This dialog closes and the second consent
                        // dialog opens, relaying its outcomes to the same caller callbacks, so the
                        // caller receives onRefused only from the second dialog.
                        anyLayer.dismiss();
                        NotifyUtil.showNoticeDialog2(context, new DialogClickInterface() {
                            @Override
                            public void onKnow() {
                                dialogClickInterface.onKnow();
                            }

                            @Override
                            public void onRefused() {
                                dialogClickInterface.onRefused();
                            }
                        });
                    }
                })
                .bindData(anyLayer -> {
                    TextView tvKnow = (TextView) anyLayer.getView(R.id.tvKnow);
                    TextView tvCancel = (TextView) anyLayer.getView(R.id.tvRefuse);
                    ((BaseActivity) context).addScaleTouch(tvKnow);
                    ((BaseActivity) context).addScaleTouch(tvCancel);

                    String appName = AppUtils.getAppName();
                    SpannableStringBuilder ssb = new SpannableStringBuilder();
                    // The message is built from plain text plus two span-bearing pieces, so only
                    // the two bracketed titles react to taps.
                    ssb.append("感谢您使用" + appName + "!\n为了更好的保护您的个人信息安全，希望您仔细阅读");
                    SpannableString ss = setClickableSpan(context, "《用户协议》", 1);
                    ssb.append(ss);
                    ssb.append("和");
                    ss = setClickableSpan(context, "《隐私政策》", 2);
                    ssb.append(ss);
                    ssb.append("。如您同意隐私政策和用户服务协议，请点击\"同意并继续\"并开始使用我们的产品及服务。若点击\"不同意\"，则相关服务不可用。");
                    TextView tvContent = (TextView) anyLayer.getView(R.id.tvContent);
                    // LinkMovementMethod routes taps to the ClickableSpans; without it the titles
                    // are drawn as links but do nothing. The transparent highlight hides the
                    // selection flash when a title is tapped.
                    tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                    tvContent.setHighlightColor(Color.TRANSPARENT);
                    tvContent.setText(ssb);

                    // The three tip views stay visible only while the application's
                    // isApplyInitPermission flag is set.
                    if (!AccountApplication.getInstance().isApplyInitPermission) {
                        anyLayer.getView(R.id.tv_tips_1).setVisibility(View.GONE);
                        anyLayer.getView(R.id.tv_tips_2).setVisibility(View.GONE);
                        anyLayer.getView(R.id.tv_tips_3).setVisibility(View.GONE);
                    }
                })
                .show();
    }

    /**
     * Second notice, shown after a refusal. Refuse reports onRefused but leaves the dialog open;
     * only the agree button or closeNoticeTwoDialog dismisses it.
     */
    public static void showNoticeDialog2(final Context context, final DialogClickInterface dialogClickInterface) {
        AnyLayer.with(context)
                .contentView(R.layout.dialog_notice_two)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(ContextCompat.getColor(context, R.color.cl_90000))
                .onClick(R.id.tvKnow, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View v) {
                        anyLayer.dismiss();
                        dialogClickInterface.onKnow();
                    }
                })
                .onClick(R.id.tvRefuse, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View v) {
                        // The caller receives onRefused while this dialog is still visible and
                        // must call closeNoticeTwoDialog to remove it.
                        dialogClickInterface.onRefused();
                    }
                })
                .bindData(anyLayer -> {
                    // Stored while the layer's data is bound, so closeNoticeTwoDialog can reach
                    // this layer afterwards.
                    NotifyUtil.noticeTwoAnyLayer = anyLayer;
                    TextView tvKnow = (TextView) anyLayer.getView(R.id.tvKnow);
                    TextView tvCancel = (TextView) anyLayer.getView(R.id.tvRefuse);
                    ((BaseActivity) context).addScaleTouch(tvKnow);
                    ((BaseActivity) context).addScaleTouch(tvCancel);

                    // Same clickable-title layout as the first dialog with shorter text; the
                    // movement method set below is again what makes the titles respond.
                    SpannableStringBuilder ssb = new SpannableStringBuilder();
                    ssb.append("需同意");
                    ssb.append(setClickableSpan(context, "《用户协议》", 1));
                    ssb.append("和");
                    ssb.append(setClickableSpan(context, "《隐私政策》", 2));
                    ssb.append("后我们才能继续为您提供服务");
                    TextView tvContent = (TextView) anyLayer.getView(R.id.tvContent);
                    tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                    tvContent.setHighlightColor(Color.TRANSPARENT);
                    tvContent.setText(ssb);
                })
                .show();
    }


    /**
     * 闪屏界面权限弹窗
     */
    public static void setSplashPermission(Context context, DialogClickInterface dialogClickInterface) {
        // Unlike the consent dialogs, neither button dismisses this layer and the context is not
        // cast. The caller closes it through closeNoticeDialog after handling onKnow or onRefused.
        AnyLayer.with(context)
                .contentView(R.layout.dialog_splash_permission)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(ContextCompat.getColor(context, R.color.dialog_bg))
                .onClick(R.id.btn_know, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View v) {
                        dialogClickInterface.onKnow();
                    }
                })
                .onClick(R.id.btn_not_now, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View v) {
                        dialogClickInterface.onRefused();
                    }
                })
                .bindData(anyLayer -> NotifyUtil.noticeAnyLayer = anyLayer)
                .show();
    }

    /**
     * 设置字符串可点击
     *
     * @param contentStr    字符串文本
     * @param position      点击标识，1-用户协议、2-隐私协议
     * @return 可点击的字符串
     */
    private static SpannableString setClickableSpan(Context context, String contentStr, int position) {
        // The span covers the whole string. SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended before or
        // after it, such as 和, from joining the link.
        SpannableString spannableInfo = new SpannableString(contentStr);
        // The link color comes from R.color.btn_border. The position is kept so onClick knows
        // which page to open.
        SpannableClickable mClickableSpan = new SpannableClickable(context, ContextCompat.getColor(context, R.color.btn_border), position);

        spannableInfo.setSpan(mClickableSpan, 0, spannableInfo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableInfo;
    }

    /**
     * 点击隐私弹窗字符串
     */
    private static class SpannableClickable extends ClickableSpan {

        private int textColor;
        private int position;
        private Context context;
        /**
         * Time of the last accepted click. It starts at 0, so the first click always passes, and
         * each span keeps its own value.
         */
        private long currentTime;

        SpannableClickable(Context context, int textColor, int position) {
            this.context = context;
            this.textColor = textColor;
            this.position = position;
        }

        @Override
        public void onClick(@NonNull View v) {
            // Clicks within 500 ms of the last accepted one are dropped; for example, two taps 200
            // ms apart open the page once.
            if (System.currentTimeMillis() - currentTime < 500) return;
            currentTime = System.currentTimeMillis();
            // Outside a SplashActivity the click still resets the timer but opens nothing.
            // Position 1 opens the user agreement, and any other value opens the privacy policy.
            if (context instanceof SplashActivity) {
                if (position == 1) {
                    // 点击用户协议
                    BFYMethod.openUrl((SplashActivity) context, com.bafenyi.zh.bafenyilib.util.Enum.UrlType.UrlTypeUserAgreement);
                } else {
                    // 点击隐私协议
                    BFYMethod.openUrl((SplashActivity) context, com.bafenyi.zh.bafenyilib.util.Enum.UrlType.UrlTypePrivacy);
                }
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Calls super first so the default link styling applies, then overrides the color,
            // forces the underline and removes any shadow.
            super.updateDrawState(ds);
            ds.setColor(textColor); //设置文字颜色
            ds.setUnderlineText(true); //设置下划线
            ds.clearShadowLayer();
        }
    }
}
