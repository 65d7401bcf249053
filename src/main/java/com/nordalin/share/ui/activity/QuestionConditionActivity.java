/*
 * Runs a quiz step: it fetches the questions for a user and advert pair, shows each question as a
 * title with four radio options, and posts the chosen answers back for checking. initData sends
 * the first encrypted request with code 1, and onSuccessResult decrypts the reply and calls
 * CreateView to build the views. The toolbar submit item sends request code 2, and the reply to
 * that ends the screen with FLAG_SUCCESS or FLAG_FAIL for the caller. user_id, advert_id,
 * question_no and the list of AnswerRadioListener objects are shared between the two requests, so
 * the answers only line up if the questions were built first.
 */
package com.nordalin.share.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nordalin.share.R;
import com.nordalin.share.bean.ConditionAnswerBean;
import com.nordalin.share.bean.QuestionBean;
import com.nordalin.share.bean.result.ConditionAnswerResult;
import com.nordalin.share.bean.result.QuestionResult;
import com.nordalin.share.ui.BaseActivity;
import com.nordalin.share.ui.view.MyRadioGroup;
import com.nordalin.share.utils.ApiUrls;
import com.nordalin.share.utils.CryptoUtils;
import com.nordalin.share.utils.JsonUtils;
import com.nordalin.share.utils.ResultCallback;
import com.nordalin.share.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionConditionActivity extends BaseActivity implements ResultCallback.ResultListener {
private Toolbar toolbar;
private static final String TAG = QuestionConditionActivity.class.getName();
private LinearLayout ll_question;
/**
 * Result codes handed to setResult before finish. A flag of "1" from the answer check gives
 * FLAG_SUCCESS, and any other flag gives FLAG_FAIL.
 */
public static final int FLAG_SUCCESS = 1001;
public static final int FLAG_FAIL = 1002;
 /**
  * Answer digits "1" to "4", one per question in list order, gathered from the listeners on submit.
  */
 String string_radio = "";
/**
 * One listener per question, added in the same order as the question views, so iterating this list
 * on submit yields the answers in question order.
 */
List<AnswerRadioListener> answerListeners = new ArrayList<>();
/**
 * The concatenated question numbers. CreateView only appends to it, and it is sent unchanged as
 * article_question_no on submit.
 */
String question_no="";
/**
 * Read from the starting bundle, sent with the question request, and sent again with the answers.
 */
String user_id="";
String advert_id="";
@Override
protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_question_condition);
    initView();
    initData();
}

/**
 * Without an Intent, a bundle under "intent_key", or both ids non-empty, no request is sent and
 * the screen stays with no questions.
 */
private void initData() {
    Intent intent=getIntent();
    if(intent!=null){
        Bundle bundle=intent.getBundleExtra("intent_key");
        if(bundle!=null){
            user_id=bundle.getString("user_id");
            advert_id=bundle.getString("advert_id");
            if(!TextUtils.isEmpty(user_id)&&!TextUtils.isEmpty(advert_id)) {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", user_id);
                params.put("advert_id", advert_id);
                // The parameters are serialized to JSON, encrypted, and posted as the single value
                // of the ApiUrls.channel field; the reply is decrypted in onSuccessResult.
                String ciphertext = CryptoUtils.CipherHelper.getInstance().encrypt(JsonUtils.getInstance().toJson(params));
                // Request code 1 given to ResultCallback matches the requestCode==1 branch in
                // onSuccessResult, which builds the question views.
                OkHttpUtils.post().addParams(ApiUrls.channel, ciphertext).url(ApiUrls.condition).build().execute(new ResultCallback(QuestionConditionActivity.this, 1, false));
            }
        }
    }
}
/**
 * Builds one vertical block per question, holding a title TextView and a MyRadioGroup of four
 * RadioButtons, and appends it to ll_question. A null list does nothing, and an empty list only
 * shows a toast.
 */
private void CreateView(List<QuestionBean> questionBeanList){
    if(questionBeanList!=null) {
        if(questionBeanList.size()==0){
            ToastUtils.getInstance().showToast(mContext,"当前没有需要回答的问题");
        }else {
            for (int i = 0; i < questionBeanList.size(); i++) {
                QuestionBean questionBean = questionBeanList.get(i);
                // Numbers are joined with no separator, so questions numbered 3 and 7 give "37".
                question_no=question_no+questionBean.getArticle_question_no();
                LinearLayout linearLayout = new LinearLayout(mContext);
                LinearLayout.LayoutParams linearParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setLayoutParams(linearParam);
                //问题标题textview
                TextView textView = new TextView(mContext);
                textView.setTextSize(16);
                textView.setTextColor(mContext.getResources().getColor(R.color.black));

                textView.setText(questionBean.getArticle_question());
                LinearLayout.LayoutParams textViewParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                textViewParam.setMargins(5,25,5,10);
                textView.setLayoutParams(textViewParam);
                linearLayout.addView(textView);
                //问题答案radiogroup
                MyRadioGroup radioGroup = new MyRadioGroup(mContext);
                MyRadioGroup.LayoutParams radioParam = new MyRadioGroup.LayoutParams(MyRadioGroup.LayoutParams.MATCH_PARENT,
                        MyRadioGroup.LayoutParams.WRAP_CONTENT);
                radioGroup.setOrientation(LinearLayout.VERTICAL);
                radioGroup.setBackgroundResource(R.drawable.question_gray_rect_frame_bg);
                radioGroup.setPadding(5,5,5,5);
                radioGroup.setLayoutParams(radioParam);
                // The listener remembers its question position i, and because it is stored in
                // answerListeners before any choice is made, an unanswered question still has an
                // entry.
                AnswerRadioListener answerRadioListener = new AnswerRadioListener(i);
                answerListeners.add(answerRadioListener);
                radioGroup.setOnCheckedChangeListener(answerRadioListener);
                RadioButton radioBt1 = new RadioButton(mContext);
                // Every group reuses the same four ids, rb_one to rb_four; they only have to be
                // unique inside one group, because the listener translates them to the digits 1 to
                // 4.
                radioBt1.setId(R.id.rb_one);
                radioBt1.setText(questionBean.getArticle_question_options1());
                radioGroup.addView(radioBt1);

                RadioButton radioBt2 = new RadioButton(mContext);
                radioBt2.setId(R.id.rb_two);
                radioBt2.setText(questionBean.getArticle_question_options2());
                radioGroup.addView(radioBt2);

                RadioButton radioBt3 = new RadioButton(mContext);
                radioBt3.setId(R.id.rb_three);
                radioBt3.setText(questionBean.getArticle_question_options3());
                radioGroup.addView(radioBt3);

                RadioButton radioBt4 = new RadioButton(mContext);
                radioBt4.setId(R.id.rb_four);
                radioBt4.setText(questionBean.getArticle_question_options4());
                radioGroup.addView(radioBt4);
                linearLayout.addView(radioGroup);
                ll_question.addView(linearLayout);
            }
        }
    }
}
/**
 * Colors the status bar area, sets up the toolbar with the submit menu, and finds the container
 * that CreateView fills.
 */
private void initView() {
    ll_start_bar= (LinearLayout) findViewById(R.id.ll_start_bar);
    StatusBarColor(R.color.colorPrimary, ll_start_bar);
    toolbar = (Toolbar) findViewById(R.id.toolbar);
    toolbar.setTitle("答题");
    toolbar.inflateMenu(R.menu.hobby_menu);
    initToolbarNav(toolbar);
    toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            // string_radio is rebuilt from scratch on every tap, so submitting twice does not
            // double the digits. An unanswered question contributes an empty string, so three
            // questions answered "1", nothing, "4" send "14".
            if(menuItem.getItemId()==R.id.action_tijiao){
                Map<String, String> params = new HashMap<>();
                params.put("user_id", user_id);
                params.put("advert_id", advert_id);
                string_radio = "";
                for (AnswerRadioListener answerRadioListener : answerListeners) {
                    string_radio = string_radio + answerRadioListener.string_radio;
                }
                params.put("answer", string_radio);
                params.put("article_question_no", question_no);
                String ciphertext = CryptoUtils.CipherHelper.getInstance().encrypt(JsonUtils.getInstance().toJson(params));
                // Request code 2 routes the reply to the answer-check branch of onSuccessResult.
                OkHttpUtils.post().addParams(ApiUrls.channel, ciphertext).url(ApiUrls.conditionCheck).build().execute(new ResultCallback(QuestionConditionActivity.this, 2, false));
            }
            // Returns false, so the click is reported as not consumed.
            return false;
        }
    });
    ll_question= (LinearLayout) findViewById(R.id.ll_question);

}

@Override
public void onSuccessResult(String resultStr, int requestCode) {
    // Both replies arrive encrypted, so decryption happens before the request code is checked.
    resultStr = CryptoUtils.CipherHelper.getInstance().decrypt(resultStr);
    if(requestCode==1){
        Log.i(TAG, resultStr);
        // A null parse result or a null data list leaves the screen unchanged, with no toast.
        QuestionResult questionResult=QuestionResult.parseToT(resultStr,QuestionResult.class);
        if(questionResult!=null){
            List<QuestionBean> questionBeanList=questionResult.getData();
            if(questionBeanList!=null){
                if(questionBeanList.size()==0){
                    ToastUtils.getInstance().showToast(mContext,"当前没有需要回答的问题");
                }else {
                    CreateView(questionBeanList);
                }

            }
        }
    }else if(requestCode==2){
        ConditionAnswerResult conditionAnswerResult=ConditionAnswerResult.parseToT(resultStr,ConditionAnswerResult.class);
        if(conditionAnswerResult!=null){
            ConditionAnswerBean conditionAnswerBean=conditionAnswerResult.getData();
            if(conditionAnswerBean!=null){
                // Only the exact flag "1" counts as fully correct; both branches show the amount
                // from getMoney, set the result code, and close the screen.
                if(conditionAnswerBean.getFlag().equals("1")){
                    ToastUtils.getInstance().showToast(mContext,"好厉害，都答对了，"+conditionAnswerBean.getMoney()+"红包已入账，还有一个红包可领取哦");
                    setResult(FLAG_SUCCESS);
                    finish();
                }else {
                    ToastUtils.getInstance().showToast(mContext,"谢谢参与，"+conditionAnswerBean.getMoney()+"红包已入账");
                    setResult(FLAG_FAIL);
                    finish();
                }
            }
        }
    }
}

@Override
public void onFaileResult(String errorMsg, int requestCode) {
    ToastUtils.getInstance().showToast(mContext, "网络请求失败（1，-1），请稍后再试");
}
/**
 * Turns the checked option id of one question into its digit; a new choice replaces the old one.
 */
class AnswerRadioListener implements MyRadioGroup.CheckedChangeListener{
    /**
     * Question position, set once at construction; every branch below maps ids to digits the same
     * way, so the digit stored does not depend on it.
     */
    int index;
    /**
     * Holds this question's digit, read directly by the submit handler.
     */
    String string_radio = "";
    private AnswerRadioListener(int index){
        this.index=index;
    }
    @Override
    public void onCheckedChanged(MyRadioGroup group, int checkedId) {
        // Cleared before mapping, so a new choice replaces the old digit, and an id outside rb_one
        // to rb_four leaves the answer empty.
        string_radio = "";
        if(index==0){
            switch (checkedId) {
                case R.id.rb_one:
                    string_radio=string_radio+"1";
                    break;
                case R.id.rb_two:
                    string_radio=string_radio+"2";
                    break;
                case R.id.rb_three:
                    string_radio=string_radio+"3";
                    break;
                case R.id.rb_four:
                    string_radio=string_radio+"4";
                    break;
            }
        }else if(index==1){
            switch (checkedId) {
                case R.id.rb_one:
                    string_radio=string_radio+"1";
                    break;
                case R.id.rb_two:
                    string_radio=string_radio+"2";
                    break;
                case R.id.rb_three:
                    string_radio=string_radio+"3";
                    break;
                case R.id.rb_four:
                    string_radio=string_radio+"4";
                    break;
            }
        }else if(index==2){
            switch (checkedId) {
                case R.id.rb_one:
                    string_radio=string_radio+"1";
                    break;
                case R.id.rb_two:
                    string_radio=string_radio+"2";
                    break;
                case R.id.rb_three:
                    string_radio=string_radio+"3";
                    break;
                case R.id.rb_four:
                    string_radio=string_radio+"4";
                    break;
            }
        }else if(index==3){
            switch (checkedId) {
                case R.id.rb_one:
                    string_radio=string_radio+"1";
                    break;
                case R.id.rb_two:
                    string_radio=string_radio+"2";
                    break;
                case R.id.rb_three:
                    string_radio=string_radio+"3";
                    break;
                case R.id.rb_four:
                    string_radio=string_radio+"4";
                    break;
            }
        }else if(index==4){
            switch (checkedId) {
                case R.id.rb_one:
                    string_radio=string_radio+"1";
                    break;
                case R.id.rb_two:
                    string_radio=string_radio+"2";
                    break;
                case R.id.rb_three:
                    string_radio=string_radio+"3";
                    break;
                case R.id.rb_four:
                    string_radio=string_radio+"4";
                    break;
            }
        }else if(index==5){
            switch (checkedId) {
                case R.id.rb_one:
                    string_radio=string_radio+"1";
                    break;
                case R.id.rb_two:
                    string_radio=string_radio+"2";
                    break;
                case R.id.rb_three:
                    string_radio=string_radio+"3";
                    break;
                case R.id.rb_four:
                    string_radio=string_radio+"4";
                    break;
            }
        }else {
            switch (checkedId) {
                case R.id.rb_one:
                    string_radio=string_radio+"1";
                    break;
                case R.id.rb_two:
                    string_radio=string_radio+"2";
                    break;
                case R.id.rb_three:
                    string_radio=string_radio+"3";
                    break;
                case R.id.rb_four:
                    string_radio=string_radio+"4";
                    break;
            }
        }
    }

}
}
