/*
 * Shows a quiz question with four answer choices in random order and reports the chosen answer to
 * the host activity. The question and its options come from an AdvDetailBean passed in the
 * arguments under "bundle_key". initView fills in the text and shuffles the options onto the radio
 * buttons, tagging each button with a map whose "value" is the option's fixed number from 1 to 4.
 * Checking a button records its text and number, and submit hands both to the activity's
 * AnswerCallback. The host activity must implement AnswerCallback, because submit and cancel cast
 * getActivity() to it.
 */
package com.nordalin.share.ui.view.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nordalin.share.R;
import com.nordalin.share.bean.AdvDetailBean;
import com.nordalin.share.utils.SpanUtils;
import com.nordalin.share.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QustionDialog extends DialogFragment {

    private static QustionDialog dialog ;
    private ImageView iv_close;
    private Button btn_submit ,btn_cancel;
    private TextView tv_question;
    private RadioGroup rg;
    private RadioButton rb_answer_one,rb_answer_two,rb_answer_three,rb_answer_four;
    /**
     * Working list of option maps; setAnswer removes each one as it is placed, so the list is
     * empty after initView.
     */
    List<Map<String,String>> strings;
    Map<String,String> map;
    AdvDetailBean advDetail;
    int randomIndex=0;
    /**
     * Set only by the radio group listener: answer holds the chosen button's text, answerId the
     * option number from its tag. answerId stays null until a choice is made, and submit checks
     * exactly that.
     */
    String answer,answerId;

    public static QustionDialog newInstance() {
        dialog = new QustionDialog();
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = inflater.inflate(R.layout.dialog_question_layout, null);
        Bundle bundle = getArguments();
        if (bundle != null){
            // advDetail must be non-null by the time initView runs, since initView reads the
            // question and options from it.
            advDetail = (AdvDetailBean) bundle.getSerializable("bundle_key");
        }
        initView(view);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnswerCallback answerCallback = (AnswerCallback) getActivity();
                // With no option checked, answerId is still null, so a toast asks for a choice and
                // nothing is submitted.
                if (SpanUtils.getInstance().isNotEmpty(answerId)){
                    answerCallback.submitAnswer(answerId,answer);
                    QustionDialog.this.dismiss();
                }else {
                    ToastUtils.getInstance().showToast(getActivity(),"请选择答案后提交");
                }
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog and then asks the activity to re-read; the close icon
                // only dismisses.
                QustionDialog.this.dismiss();
                AnswerCallback answerCallback = (AnswerCallback) getActivity();
                answerCallback.AgainRead();
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QustionDialog.this.dismiss();
            }
        });
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.rb_question_one:
                        // trim strips only outer whitespace, so the stored answer keeps its letter
                        // prefix, for example "A  " followed by the option text.
                        answer = rb_answer_one.getText().toString().trim();
                        Map<String,String> optionOne = (Map<String, String>) rb_answer_one.getTag();
                        // The tag holds the option's map, so answerId is the option's original
                        // number even though the display order is shuffled.
                        answerId = optionOne.get("value");
                        break;
                    case R.id.rb_question_two:
                        answer = rb_answer_two.getText().toString().trim();
                        Map<String,String> optionTwo = (Map<String, String>) rb_answer_two.getTag();
                        answerId = optionTwo.get("value");
                        break;
                    case R.id.rb_question_three:
                        answer = rb_answer_three.getText().toString().trim();
                        Map<String,String> optionThree = (Map<String, String>) rb_answer_three.getTag();
                        answerId = optionThree.get("value");
                        break;
                    case R.id.rb_question_four:
                        answer = rb_answer_four.getText().toString().trim();
                        Map<String,String> optionFour = (Map<String, String>) rb_answer_four.getTag();
                        answerId = optionFour.get("value");
                        break;
                }
            }
        });
        getDialog().setCanceledOnTouchOutside(false);
        return view;
    }

    private void initView(View view) {
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        btn_submit = (Button) view.findViewById(R.id.btn_submit);
        btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        tv_question = (TextView) view.findViewById(R.id.tv_question);
        rg = (RadioGroup) view.findViewById(R.id.rg_question);
        rb_answer_one = (RadioButton) view.findViewById(R.id.rb_question_one);
        rb_answer_two = (RadioButton) view.findViewById(R.id.rb_question_two);
        rb_answer_three = (RadioButton) view.findViewById(R.id.rb_question_three);
        rb_answer_four = (RadioButton) view.findViewById(R.id.rb_question_four);
        tv_question.setText(advDetail.getArticle_question());
        strings = new ArrayList<>();
        map = new HashMap<>();
        // Each map keeps the option text under "key" and its fixed number under "value". The
        // numbers follow the bean's option order, not the order on screen.
        map.put("key",advDetail.getArticle_question_options1());
        map.put("value","1");
        strings.add(map);
        map = new HashMap<>();
        map.put("key",advDetail.getArticle_question_options2());
        map.put("value","2");
        strings.add(map);
        map = new HashMap<>();
        map.put("key",advDetail.getArticle_question_options3());
        map.put("value","3");
        strings.add(map);
        map = new HashMap<>();
        map.put("key",advDetail.getArticle_question_options4());
        map.put("value","4");
        strings.add(map);
        // The counts 4, 3, 2, 1 match the list shrinking by one per call. Each button therefore
        // draws from the options still left, and the four buttons end up with a random order of
        // all four options. Example: draws of index 2, 0, 1, 0 put options 3, 1, 4, 2 on buttons A
        // to D.
        for (int i = 0; i < 4; i++) {
           if (i == 0){
               setAnswer(rb_answer_one,strings,"A  ",4);
           }else if (i == 1){
               setAnswer(rb_answer_two,strings,"B  ",3);
           }else if (i == 2){
               setAnswer(rb_answer_three,strings,"C  ",2);
           } else if (i == 3){
               setAnswer(rb_answer_four,strings,"D  ",1);
           }
        }
        
    }

    /**
     * Picks one of the first count entries at random, shows it after the letter prefix, tags the
     * button with its map and removes it from the list, so no option appears twice. Example: count = 4
     * and Math.random() = 0.6 give index 2, the third remaining entry.
     */
    private void setAnswer(RadioButton rb_answer, List<Map<String, String>> strings,String prefix,int count) {
        randomIndex = (int) (Math.random() * (count));
        rb_answer.setText(prefix+strings.get(randomIndex).get("key"));
        rb_answer.setTag(strings.get(randomIndex));
        strings.remove(randomIndex);
    }

    /**
     * Implemented by the host activity: submitAnswer gets the option number and the shown text,
     * and AgainRead is called when the user cancels.
     */
    public interface AnswerCallback{
        void submitAnswer(String answerId,String answer);
        void AgainRead();
    }
}
