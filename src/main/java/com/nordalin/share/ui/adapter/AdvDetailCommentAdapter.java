/*
 * Shows the top-level comments on an ad's detail page. Each row carries an avatar, author, time,
 * text, a praise counter and a nested list of child comments through AdvDetailChildCommentAdapter.
 * Taps on the comment icon and on the praise counter are passed, with the row's comment, to the
 * OnCommentListener if one is set. The "more" link fetches further replies for that comment from
 * ApiUrls.secondCommentIndex and pushes them into the row's child adapter. The expanded map, keyed
 * by list position, remembers which rows have used the link; the constructor and onRefsh give it
 * an entry for each position in the list.
 */
package com.nordalin.share.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nordalin.share.R;
import com.nordalin.share.bean.AdvDetailChildListBean;
import com.nordalin.share.bean.AdvDetailCommentBean;
import com.nordalin.share.bean.result.AdvDetailChildListBeanResult;
import com.nordalin.share.ui.view.CircleImageView;
import com.nordalin.share.ui.view.CommonListView;
import com.nordalin.share.utils.ApiUrls;
import com.nordalin.share.utils.CryptoUtils;
import com.nordalin.share.utils.JsonUtils;
import com.nordalin.share.utils.LoadComment;
import com.nordalin.share.utils.ResourceUtils;
import com.nordalin.share.utils.SpanUtils;
import com.nordalin.share.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 广告评论
 */

public class AdvDetailCommentAdapter extends BaseAdapter{
    LayoutInflater inflater;
    List<AdvDetailCommentBean> list;
    /**
     * Public and also set through setOnCommentListener. It may stay null, so each click checks it
     * first.
     */
    public OnCommentListener onCommentListener;
    Context mContext;
    /**
     * This is a field rather than a local, so it holds the holder of the most recently bound row.
     * The click listeners below read the holder of their own row, taken when the row is bound.
     */
    ViewHolder viewHolder=null;
    /**
     * Keys are list positions, not comment ids, so the flags follow positions and are reset when
     * the list is replaced.
     */
    Map<Integer,Boolean> expanded=new HashMap<>();
    AdvDetailChildCommentAdapter advDetailChildCommentAdapter;

    public AdvDetailCommentAdapter(Context context, List<AdvDetailCommentBean> list){
        this.list=list;
        mContext=context;
        inflater = LayoutInflater.from(context);
        // Every position starts false. getView unboxes expanded.get(position), so each bound position
        // needs an entry.
        for (int i=0;i<list.size();i++){
            expanded.put(i,false);
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Holds the row most recently returned by getView; each call overwrites it.
     */
    View rowView=null;
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        rowView=view;
        if(rowView==null){
            viewHolder=new ViewHolder();
            // Inflation happens only when there is no view to recycle; otherwise the holder stored
            // as the tag is reused.
            rowView = inflater.inflate(R.layout.activity_ad_detail_list_coment_detail_list_item, null);
            viewHolder.commentIcon=(ImageView)rowView.findViewById(R.id.iv_comment);
            viewHolder.praiseCount=(TextView)rowView.findViewById(R.id.tv_give_up);
            viewHolder.avatar=(CircleImageView)rowView.findViewById(R.id.iv_icon);
            viewHolder.nickname=(TextView)rowView.findViewById(R.id.tv_nickname);
            viewHolder.time=(TextView)rowView.findViewById(R.id.tv_time);
            viewHolder.childList=(CommonListView)rowView.findViewById(R.id.lv_ad_detail_child_comment);
            viewHolder.commentContent=(TextView)rowView.findViewById(R.id.tv_comment_content);
            viewHolder.secondComment=(TextView)rowView.findViewById(R.id.tv_second_comment);
            rowView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder)rowView.getTag();
        }


        final AdvDetailCommentBean comment=(AdvDetailCommentBean)this.getItem(position);
        final ViewHolder holder=viewHolder;
        if(comment!=null){
            String imgurl=comment.getHead_avatar();
            Glide.with(mContext).load(imgurl)
                    .asBitmap().placeholder(ResourceUtils.getInstance().getDrawable(R.drawable.mine_tudihead))
                    .error(ResourceUtils.getInstance().getDrawable(R.drawable.mine_tudihead)).into(viewHolder.avatar);

            viewHolder.commentContent.setText(comment.getComment_text());
            viewHolder.time.setText(comment.getCreatetime());
            viewHolder.nickname.setText(comment.getNick_name());
            viewHolder.praiseCount.setText(comment.getCom_praise_count());

            // com_praise_count is parsed as an integer: a positive count shows the filled praise
            // icon, zero shows the outline one. setCompoundDrawables draws nothing for a drawable
            // without bounds, so each is first given its minimum width and height.
            if (Integer.parseInt(comment.getCom_praise_count())>0) {
                Drawable drawable= ResourceUtils.getInstance().getDrawable(R.drawable.icon_ad_detail_comment_give_up_back);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                viewHolder.praiseCount.setCompoundDrawables(drawable, null, null, null);
            }else {
                Drawable drawable= ResourceUtils.getInstance().getDrawable(R.drawable.icon_ad_detail_comment_give_up);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                viewHolder.praiseCount.setCompoundDrawables(drawable, null, null, null);
            }
            // Listeners are replaced on every bind, so a recycled row reports the comment it now
            // shows rather than the one it was created for.
            viewHolder.commentIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onCommentListener!=null){
                        onCommentListener.setOnComment(comment);
                    }
                }
            });
            viewHolder.praiseCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onCommentListener!=null) {
                        // The icon switches to the filled one at once, but the count text is not
                        // changed; the next bind redraws both from com_praise_count.
                        Drawable drawable= ResourceUtils.getInstance().getDrawable(R.drawable.icon_ad_detail_comment_give_up_back);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        holder.praiseCount.setCompoundDrawables(drawable, null, null, null);

                        onCommentListener.setGiveUp(comment);
                    }
                }
            });

           if (comment.getChild()!=null){
               List<AdvDetailChildListBean> beanList=comment.getChild().getList();

               if (beanList!=null&&beanList.size()>0) {
                   // With five or more child comments the "more" link shows unless this position
                   // was already expanded. With one to four it is hidden.
                   if (beanList.size()>=5){
                       if (expanded.get(position)){
                           viewHolder.secondComment.setVisibility(View.GONE);
                       }else {
                           viewHolder.secondComment.setVisibility(View.VISIBLE);
                       }
                   }else {
                       viewHolder.secondComment.setVisibility(View.GONE);
                   }
                   viewHolder.childList.setVisibility(View.VISIBLE);
                   // A new child adapter is created on every bind and kept in a shared field. The
                   // reply handler refreshes the adapter of the clicked row's list.
                   advDetailChildCommentAdapter=new AdvDetailChildCommentAdapter(mContext,beanList);
                   viewHolder.childList.setAdapter(advDetailChildCommentAdapter);
               }else {
                   viewHolder.secondComment.setVisibility(View.GONE);
                   viewHolder.childList.setVisibility(View.GONE);
               }
           }else {
               viewHolder.secondComment.setVisibility(View.GONE);
               viewHolder.childList.setVisibility(View.GONE);
           }
            // The link's handler marks this position expanded as soon as it is clicked, before any
            // response, then sends {"parent_id": com_id} as encrypted JSON in the parameter "c".
            viewHolder.secondComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String,String> map=new HashMap<>();
                    map.put("parent_id",comment.getCom_id());

                    expanded.put(position,true);
                    OkHttpUtils.post().addParams("c", CryptoUtils.CipherHelper.getInstance().encrypt(JsonUtils.getInstance().toJson(map)))
                            .url(ApiUrls.secondCommentIndex).build().execute(new StringCallback() {
                        // Errors are dropped without a message.
                        @Override
                        public void onError(Call call, Exception e, int requestCode) {

                        }

                        @Override
                        public void onResponse(String result, int requestCode) {
                            // An empty response is ignored; a non-empty one is decrypted before
                            // parsing.
                            if (SpanUtils.getInstance().isNotEmpty(result)){
                                String realJson= CryptoUtils.CipherHelper.getInstance().decrypt(result);
                                AdvDetailChildListBeanResult advDetailCommonBeanResult=
                                        AdvDetailChildListBeanResult.parseToT(realJson,AdvDetailChildListBeanResult.class);
                                if(advDetailCommonBeanResult!=null){
                                    List<AdvDetailChildListBean> replies= advDetailCommonBeanResult.getData();
                                    if (replies!=null&&replies.size()>0){
                                        ((AdvDetailChildCommentAdapter) holder.childList.getAdapter()).onRefsh(replies);

                                        holder.secondComment.setVisibility(View.GONE);

                                        // notifyDataSetChanged rebinds the rows, and with expanded
                                        // now true for this position, the link stays hidden.
                                        notifyDataSetChanged();
                                        ToastUtils.getInstance().showToast(mContext,"没有更多评论");
                                    }

                                }else {
                                    // A response that does not parse shows a network-busy message.
                                    ToastUtils.getInstance().showToast(mContext,"网络繁忙，请稍后再试");
                                }
                            }
                        }
                    });
                }
            });
        }

        return rowView;
    }

    /**
     * comments is copied first so that passing this adapter's own list still works, since First
     * clears this.list before adding. Second appends only comments not already present,
     * registering a false flag at each new index before the add: with ten rows and three new
     * comments, keys 10, 11 and 12 are added. First replaces the whole list and resets every flag
     * to false. Any other value, including null, changes nothing before the refresh.
     */
    public void onRefsh(List<AdvDetailCommentBean> comments,LoadComment loadComment){
        List<AdvDetailCommentBean> copy=new ArrayList<>();
        for (AdvDetailCommentBean bean:comments){
            copy.add(bean);
        }
        if (loadComment==LoadComment.Second){
            for (int i=0;i<this.expanded.size();i++){
                this.expanded.put(i,this.expanded.get(i));
            }
            for (int i=0;i<copy.size();i++){
                if (!this.list.contains(copy.get(i))){
                    this.expanded.put(this.list.size(),false);
                    this.list.add(copy.get(i));
                }
            }
        }else if (loadComment==LoadComment.First){
            this.list.clear();
            this.expanded.clear();
            this.list.addAll(copy);
            for (int i=0;i<this.list.size();i++){
                this.expanded.put(i,false);
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * Replaces any listener set earlier; null turns off the click callbacks.
     */
    public void setOnCommentListener(OnCommentListener onCommentListener){
        this.onCommentListener=onCommentListener;
    }

    class ViewHolder{
        ImageView commentIcon;
        TextView praiseCount,nickname,time,commentContent,secondComment;
        CircleImageView avatar;
        CommonListView childList;
    }

    /**
     * setGiveUp receives the comment whose praise counter was tapped, and setOnComment the one
     * whose comment icon was tapped.
     */
    public interface OnCommentListener{
        void setGiveUp(AdvDetailCommentBean bean);
        void setOnComment(AdvDetailCommentBean bean);

    }

}
