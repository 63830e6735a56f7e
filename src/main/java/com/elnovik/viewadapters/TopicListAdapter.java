/*
 * Shows topic names in a list, one row per topic, built from topic_list_item with its views cached
 * in a ViewHolder stored as the row's tag. When mode is 2, each row's toggle follows or unfollows
 * its topic: it saves the change through TopicDBAdapter, runs RegisterNotificationIdTaskV7 again
 * and shows a Snackbar. The delete button either changes the topic's type or deletes it from the
 * database. It then calls deleteCell, which animates the row's height to zero and removes the
 * topic from the list only when the animation ends. The shrunk row is flagged so getView never
 * hands it out again.
 */
package com.elnovik.viewadapters;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.elnovik.R;
import com.elnovik.database.TopicDBAdapter;
import com.elnovik.grow.AnalyticsManager;
import com.elnovik.grow.EventParameter;
import com.elnovik.model.Topic;
import com.elnovik.tasks.RegisterNotificationIdTaskV7;

import java.util.ArrayList;
import java.util.List;

public class TopicListAdapter extends BaseAdapter {
    /**
     * Length in milliseconds of the collapse animation started in collapse.
     */
    static final int ANIMATION_DURATION = 200;
    private final int mode;
    private Context mContext;
    /**
     * The constructor replaces this empty list with the caller's list object, so deleteCell's
     * removals also change the list the caller holds.
     */
    private List<Topic> mTopicList = new ArrayList<>();
    private LayoutInflater mInflater;

    public TopicListAdapter(Context context, int textViewResourceId, List<Topic> arrList, int mode) {
        this.mTopicList = arrList;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mContext = context;
        this.mode = mode;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final Topic cell = getItem(position);
        View tempView;

        // A recycled row is reused unless deleteCell flagged it needInflate. A collapsed row is
        // left GONE with a near-zero height, so a fresh row is inflated instead.
        if (convertView == null) {
            tempView = mInflater.inflate(R.layout.topic_list_item, parent, false);
            setViewHolder(tempView);
        } else {
            ViewHolder tag = (ViewHolder) convertView.getTag();
            if (tag.needInflate) {
                tempView = mInflater.inflate(R.layout.topic_list_item, parent, false);
                setViewHolder(tempView);
            } else tempView = convertView;
        }


        // Every path above leaves a ViewHolder tag on tempView, either through setViewHolder or
        // because convertView was built by this method.
        final ViewHolder holder = (ViewHolder) tempView.getTag();
        holder.text.setText(cell.getTopicName());

        // Mode 2 shows the follow/notification toggle
        if (mode == 2) {
            holder.toggleNotification.setVisibility(View.VISIBLE);
            // The state is set before the click listener is attached, and only clicks save
            // changes, so setting it here never writes to the database.
            holder.toggleNotification.setChecked(cell.isFollowed());
            holder.toggleNotification.setTag(cell.getTopicName());
            // The listener is replaced on every bind so it captures the cell now shown, not the
            // topic this recycled row held before.
            holder.toggleNotification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // By the time onClick runs the ToggleButton has already flipped, so isChecked
                    // is the new follow state.
                    boolean isChecked = holder.toggleNotification.isChecked();

                    cell.setFollowed(isChecked);
                    if(isChecked) AnalyticsManager.log("Topic followed from drawer", EventParameter.from("topic",cell.getTopicName()));
                    else AnalyticsManager.log("Topic unfollowed from drawer", EventParameter.from("topic",cell.getTopicName()));
                    // The topic is saved before the registration task runs, so the task can see
                    // the new follow state.
                    TopicDBAdapter.getInstance(mContext).updateTopic(cell);
                    new RegisterNotificationIdTaskV7(mContext).execute();
                    if (isChecked) {
                        Snackbar.make(parent, mContext.getString(R.string.notify_topic_followed, cell.getTopicName()), Snackbar.LENGTH_LONG).show();
                    } else {
                        Snackbar.make(parent, mContext.getString(R.string.notify_topic_unfollowed, cell.getTopicName()), Snackbar.LENGTH_LONG).show();
                    }

                }
            });
        } else {
            holder.toggleNotification.setVisibility(View.GONE);
        }

        // The topic name is stored as the button's tag because deleteTopicFromDB reads the name
        // back from v.getTag().
        holder.imageButton.setTag(cell.getTopicName());

        // A final copy is needed so the anonymous listener can pass the row to deleteCell.
        final View rowView = tempView;
        holder.imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int topicType = cell.getTopicType();
                // Types 3 and 4 are kept in the database and only switched to type 2
                if (topicType == 3 || topicType == 4) {
                    // These topics stay in the database. Only their type changes to 2 before the
                    // row is animated away.
                    cell.setTopicType(2);
                    TopicDBAdapter.getInstance(mContext).updateTopic(cell);
                    deleteCell(rowView, cell);
                } else {
                    // The row is animated away only when deleteTopicFromDB returns true, which
                    // here means the tag held a non-null name.
                    if (deleteTopicFromDB((String) v.getTag())) {
                        deleteCell(rowView, cell);
                    }
                }
            }
        });

        return tempView;

    }


    public int getCount() {
        return mTopicList.size();
    }

    public Topic getItem(int position) {
        return mTopicList.get(position);
    }

    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    /**
     * Collapses the row, then removes its topic. The row is marked so getView inflates a
     * new one instead of reusing it.
     */
    private void deleteCell(final View v, final Topic topic) {
        Animation.AnimationListener al = new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Removal waits until the animation ends so the row stays in place while it
                // shrinks. notifyDataSetChanged then rebuilds the list without it.
                mTopicList.remove(topic);
                ViewHolder tag = (ViewHolder) v.getTag();
                // Flags this shrunk row so getView inflates a new row instead of reusing it.
                tag.needInflate = true;
                notifyDataSetChanged();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        };

        collapse(v, al);
    }

    private void collapse(final View v, Animation.AnimationListener al) {
        // The height is read once. Each frame sets height = initial − initial × t, so a 120 px row
        // at t = 0.25 becomes 120 − 30 = 90 px.
        final int initialHeight = v.getMeasuredHeight();

        Animation anim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the last frame the row is hidden rather than set to height 0. Its height
                // stays at the last computed value.
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                // Returning true tells the framework that this animation resizes the view rather
                // than only drawing it differently.
                return true;
            }
        };

        if (al != null) {
            anim.setAnimationListener(al);
        }
        anim.setDuration(ANIMATION_DURATION);
        v.startAnimation(anim);
    }

    /**
     * Delete the topic from database.
     *
     * @param topicName topicName which need to be delete from database.
     * @return true if succeed otherwise false.
     */
    protected boolean deleteTopicFromDB(String topicName) {
        boolean isSuccess = false;

        // isSuccess depends only on topicName being non-null. The delete call's outcome is not
        // checked.
        if (topicName != null) {
            TopicDBAdapter.getInstance(mContext).deleteByTopicName(topicName);
            isSuccess = true;
        }

        return isSuccess;
    }

    private void setViewHolder(View view) {
        ViewHolder holder = new ViewHolder();
        holder.text = view.findViewById(R.id.txtTopicName);
        holder.imageButton = view.findViewById(R.id.imgBtnDelTopic);
        holder.toggleNotification = view.findViewById(R.id.toggle_notification);
        // A fresh row starts unflagged. Only deleteCell sets needInflate.
        holder.needInflate = false;
        view.setTag(holder);

    }

    private class ViewHolder {
        public TextView text;
        public boolean needInflate;
        ImageButton imageButton;
        ToggleButton toggleNotification;
    }

}
