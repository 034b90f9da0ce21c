/*
 * Renders one system notice row in the chat list for three kinds of report message: a punishment,
 * a ban, or a feedback result. setData writes the time header and then picks one branch by message
 * type. Each branch sets its own visibility, texts and background on the same reused views,
 * because a recycled holder keeps whatever the previous bind left. Only the punishment branch
 * wires the rules and appeal buttons and logs a statistics event. getBinder is how the list
 * adapter creates the holder from its layout.
 */
package com.yy.im.module.room.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.yy.appbase.data.ImMessageDBBean;
import com.yy.appbase.envsetting.uriprovider.UriProvider;
import com.yy.appbase.service.IWebService;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.appbase.ui.adapter.BaseItemBinder;
import com.yy.base.logger.MLog;
import com.yy.base.memoryrecycle.views.YYImageView;
import com.yy.base.memoryrecycle.views.YYLinearLayout;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.memoryrecycle.views.YYView;
import com.yy.base.utils.DateUtils;
import com.yy.base.utils.DontProguardClass;
import com.yy.base.utils.FP;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.xml.CommonUtils;
import com.yy.hiyo.mvp.base.IMvpContext;
import com.yy.im.R;
import com.yy.im.module.room.utils.MessageRowHelper;
import com.yy.webservice.WebEnvSettings;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

@DontProguardClass
public class ChatReportMessageHolder extends ChatBaseHolder {
    /**
     * Sentinel compared with getReportTime() in the ban branch; when the ban time equals it, a
     * fixed string replaces the formatted date.
     */
    private static final int BANNED_FOREVER = -1;
    private static final String TAG = "ChatReportMessageHolder";

    private YYTextView tvTime;
    /**
     * Final because it is assigned once in the constructor; the ban branch colours it and the
     * other two branches clear it with a null background.
     */
    private final View background;
    private YYTextView feedbackContent;
    private YYTextView feedbackType;
    private YYTextView feedbackPersionId;
    private YYTextView feedbackPersionName;
    private YYTextView feedbackCause;
    private YYTextView feedbackCauseContent;
    private YYTextView feedbackDate;
    private YYTextView feedbackDateContent;
    private YYView divider;
    private YYTextView feedbackWraming;
    private YYImageView feedbackImg;
    private YYTextView tvApply; // 申诉查询按钮
    private YYTextView tvRule;// 规则按钮
    private YYLinearLayout llFeedbackModul;
    private YYTextView feedbackModulValue;
    private YYLinearLayout llFeedbackReason;
    private YYTextView feedbackReasonValue;
    /**
     * Button area that is visible only for punishment messages; the ban and feedback branches hide
     * it.
     */
    private ConstraintLayout imFeedbackBtn;//im点击按钮上边区域


    /**
     * Looks up every child view once so that setData only rewrites their content; the child found
     * by R.id.p gets a fixed drawable background here and setData never changes it.
     */
    public ChatReportMessageHolder(View itemView, IMvpContext mvpContext) {
        super(itemView, mvpContext);
        tvTime = itemView.findViewById(R.id.fv);
        background = itemView.findViewById(R.id.o);
        feedbackContent = itemView.findViewById(R.id.k);
        feedbackType = itemView.findViewById(R.id.w);
        feedbackPersionId = itemView.findViewById(R.id.s);
        feedbackPersionName = itemView.findViewById(R.id.t);
        feedbackCause = itemView.findViewById(R.id.i);
        feedbackCauseContent = itemView.findViewById(R.id.j);
        feedbackDate = itemView.findViewById(R.id.l);
        feedbackDateContent = itemView.findViewById(R.id.m);
        divider = itemView.findViewById(R.id.e);
        feedbackWraming = itemView.findViewById(R.id.x);
        feedbackImg = itemView.findViewById(R.id.n);
        tvApply = itemView.findViewById(R.id.fn);
        tvRule = itemView.findViewById(R.id.fo);
        llFeedbackModul = itemView.findViewById(R.id.q);
        feedbackModulValue = itemView.findViewById(R.id.r);
        llFeedbackReason = itemView.findViewById(R.id.u);
        feedbackReasonValue = itemView.findViewById(R.id.v);
        imFeedbackBtn = itemView.findViewById(R.id.ak);
        itemView.findViewById(R.id.p).setBackgroundResource(R.drawable.superim);
    }


    @Override
    public void setData(final com.yy.im.model.ChatMessageData data) {
        super.setData(data);
        // The time header is written before the null check, so it is filled in even for a message
        // that is then rejected.
        setFormatTimeInfo(tvTime, data);
        final ImMessageDBBean message = data.message;
        // A bind is rejected if the title or content is null, even in the ban branch, which
        // displays getReserve1() instead of the content; the early return logs and leaves all
        // other views as the previous bind set them.
        if (message == null || message.getReportTitle() == null || message.getReportContent() == null) {
            MLog.error(TAG, "updateItem message is null");
            return;
        }


        // Date-only text from the send time; the punishment and feedback branches show it as the
        // date row, and the ban branch uses it as a fallback.
        String finalTime = DateUtils.getTimeFromMillisecond(message.getSendTime(), CommonUtils.getSimpleDateFormat("yyyy/MM/dd"));

        // A message type that matches none of the three branches leaves every field below
        // untouched.
        if (message.getMsgType() == MessageRowHelper.MSG_REPORT_PUNISH) {
            feedbackImg.setImageResource(R.drawable.az);
            if (!TextUtils.isEmpty(message.getReportNote())) {
                feedbackWraming.setVisibility(View.VISIBLE);
                feedbackWraming.setText(message.getReportNote());
            } else {
                feedbackWraming.setVisibility(View.GONE);
            }
            // The appeal button is shown only when there is a serial, because the serial is the
            // argument sent with the appeal event.
            tvApply.setVisibility(FP.empty(message.getSerial()) ? View.GONE : View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            llFeedbackModul.setVisibility(View.VISIBLE);
            feedbackPersionId.setVisibility(View.GONE);
            feedbackPersionName.setVisibility(View.GONE);
            feedbackDate.setVisibility(View.VISIBLE);
            feedbackDateContent.setVisibility(View.VISIBLE);
            background.setBackground(null);
            // The reason row is hidden when the description is empty, so no blank label is left
            // behind.
            llFeedbackReason.setVisibility(FP.empty(message.getAgainstDesc()) ? View.GONE : View.VISIBLE);
            feedbackModulValue.setText(message.getAgainstSource());
            feedbackCause.setText(ResourceUtils.getString(R.string.bx));
            feedbackCauseContent.setText(message.getReportReason());
            feedbackDate.setText(ResourceUtils.getString(R.string.bB));
            feedbackDateContent.setText(finalTime);
            feedbackReasonValue.setText(message.getAgainstDesc());
            feedbackContent.setText(message.getReportContent());
            feedbackType.setText(message.getReportTitle());
            imFeedbackBtn.setVisibility(View.VISIBLE);
            // Listeners are replaced on every bind, and each anonymous class captures the current
            // message, so a recycled row acts on the message it now shows.
            tvRule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebEnvSettings webEnvSettings = new WebEnvSettings();
                    // Opens the rules page for the "IMMessage" entry through the web service, then
                    // records the click event.
                    webEnvSettings.url = UriProvider.getRulesAndPolicies("IMMessage");
                    ServiceManagerProxy.getService(IWebService.class).loadUrl(webEnvSettings);
                    ChatReportMessageHolder.this.itemClickEventReport();
                }
            });
            tvApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getEventCallback() != null) {
                        // getContext() is cast to Activity, so the cast throws ClassCastException
                        // if the holder's context is not an Activity.
                        getEventCallback().onEvent((Activity) getContext(), IChatEventCallback.CODE_APPEAL, message.getSerial());
                    }
                }
            });
            // Sends the exposure event on every bind of a punishment row, so scrolling the same
            // row back into view reports it again.
            exposureEventReport();
        } else if (message.getMsgType() == MessageRowHelper.MSG_REPORT_BAN) {
            // The ban branch shows no date row; instead the cause row carries the ban end time or
            // the send date.
            imFeedbackBtn.setVisibility(View.GONE);
            feedbackImg.setImageResource(R.drawable.P);
            feedbackContent.setText(message.getReserve1());
            feedbackType.setText(ResourceUtils.getString(R.string.bL));
            feedbackWraming.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            feedbackDate.setVisibility(View.GONE);
            feedbackPersionName.setVisibility(View.GONE);
            feedbackPersionId.setVisibility(View.GONE);
            feedbackDate.setVisibility(View.GONE);
            feedbackDateContent.setVisibility(View.GONE);
            // A report time of zero means no end time, so the else branch shows the send date
            // under the same label as the other branches use for their date row. The value -1 is
            // non-zero, so it enters here, is first formatted as -1000 ms and is then replaced by
            // the fixed string.
            if (message.getReportTime() != 0) {
                // report time is in seconds
                String reportTime = DateUtils.getTimeFromMillisecond(message.getReportTime() * 1000L, CommonUtils.getSimpleDateFormat("yyyy/MM/dd HH:mm:ss"));
                if (message.getReportTime() == BANNED_FOREVER) {
                    reportTime = ResourceUtils.getString(R.string.by);
                }
                feedbackCauseContent.setText(reportTime);
                feedbackCause.setText(ResourceUtils.getString(R.string.bN));
            } else {
                feedbackCauseContent.setText(finalTime);
                feedbackCause.setText(ResourceUtils.getString(R.string.bB));
            }
            // Only this branch colours the background; types 10 and 8 clear it.
            background.setBackgroundColor(ResourceUtils.getColor(R.color.newim));
            llFeedbackModul.setVisibility(View.GONE);
            llFeedbackReason.setVisibility(View.GONE);

        } else if (message.getMsgType() == MessageRowHelper.MSG_REPORT_FEEDBACK) {
            // The feedback branch shows the applicant rows that the other two branches hide, and
            // it hides the module, reason and warning rows.
            imFeedbackBtn.setVisibility(View.GONE);//点击按钮
            feedbackImg.setImageResource(R.drawable.ay);
            feedbackWraming.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            llFeedbackModul.setVisibility(View.GONE);
            llFeedbackReason.setVisibility(View.GONE);
            feedbackPersionId.setVisibility(View.VISIBLE);
            feedbackPersionName.setVisibility(View.VISIBLE);
            feedbackDate.setVisibility(View.VISIBLE);
            feedbackDateContent.setVisibility(View.VISIBLE);
            background.setBackground(null);
            // The id row only shows a fixed label string, while the name row shows the nickname
            // from the message.
            feedbackPersionId.setText(ResourceUtils.getString(R.string.bD));
            feedbackCause.setText(ResourceUtils.getString(R.string.bz));
            feedbackDate.setText(ResourceUtils.getString(R.string.bB));
            feedbackContent.setText(message.getReportContent());
            feedbackType.setText(message.getReportTitle());
            feedbackCauseContent.setText(message.getReportReason());
            feedbackPersionName.setText(message.getReportNick());//申请人昵称
            feedbackDateContent.setText(finalTime);
        }
    }

    /**
     * Both statistics events share one event id and differ only in function_id, which is "show"
     * here and "click" in itemClickEventReport.
     */
    private void exposureEventReport() {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("60006377").put("function_id", "rules_im_entry_show"));
    }

    private void itemClickEventReport() {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("60006377").put("function_id", "rules_im_entry_click"));
    }

    /**
     * The binder captures mvpContext for every holder it creates. It inflates with attachToRoot
     * false, so the list attaches the row itself.
     */
    public static BaseItemBinder<com.yy.im.model.ChatMessageData, ChatReportMessageHolder> getBinder(IMvpContext mvpContext) {
        return new BaseItemBinder<com.yy.im.model.ChatMessageData, ChatReportMessageHolder>() {
            @NonNull
            @Override
            protected ChatReportMessageHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
                return new ChatReportMessageHolder(inflater.inflate(R.layout.aN, parent, false), mvpContext);
            }
        };
    }
}
