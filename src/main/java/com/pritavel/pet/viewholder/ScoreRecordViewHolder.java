/*
 * Renders one entry of the points history. bind picks the text and colour by whether the entry
 * adds or deducts points, and appends a greyed locked note to locked additions. The description
 * and the creation time are shown exactly as received. setTopVisible shows or hides the separate
 * top view, so the caller decides which rows display it.
 */
package com.pritavel.pet.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pritavel.commons.utils.DisplayUtils;
import com.pritavel.commons.utils.ResourceUtils;
import com.pritavel.commons.utils.SpanUtils;
import com.pritavel.pet.R;
import com.pritavel.pet.model.MYScoreList;

public final class ScoreRecordViewHolder
{
    private Context context;
    private View topView;
    private View rootView;
    private TextView titleView;
    private TextView scoreInView;
    private TextView timeView;

    public ScoreRecordViewHolder(Context context)
    {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_score_record_list_item, null);

        titleView = (TextView) rootView.findViewById(R.id.title);
        scoreInView = (TextView) rootView.findViewById(R.id.score_in);
        timeView = (TextView) rootView.findViewById(R.id.time);
        topView = rootView.findViewById(R.id.top);
    }

    public View getView()
    {
        return rootView;
    }

    public void bind(MYScoreList myScoreList)
    {
        // A null entry returns early and leaves the row unchanged.
        if (myScoreList == null)
        {
            return;
        }
        // Types other than score_in and score_out skip both branches, so scoreInView keeps its
        // previous text and colour.
        if (myScoreList.type == MYScoreList.ScoreType.score_in)
        {
            scoreInView.setTextColor(DisplayUtils.getColor(R.color.score_in_color));
            String score = ResourceUtils.getString(R.string.score_in_add, myScoreList.score);
            if(myScoreList.isLocked())
            {
                String lockedString = ResourceUtils.getString(R.string.score_in_locked);
                // score.length() is the offset where the appended locked text begins. For example,
                // a three-character score string gives 3, and color_9 is applied from there.
                scoreInView.setText(
                        new SpanUtils.Builder(score + lockedString, score.length()).setColor(R.color.color_9).build());
            }
            else
            {
                scoreInView.setText(score);
            }
            
        } else if (myScoreList.type == MYScoreList.ScoreType.score_out)
        {
        	scoreInView.setText(ResourceUtils.getString(R.string.score_out_reduce, myScoreList.score));
            scoreInView.setTextColor(DisplayUtils.getColor(R.color.score_out_color));

        }
        titleView.setText(myScoreList.desc);
        // created is shown as given, without passing through TimeUtils as the coupon holders do.
        timeView.setText(myScoreList.created);
    }

    public void setTopVisible(boolean show)
    {
        // GONE rather than INVISIBLE, so a hidden top view takes no space in the row.
        topView.setVisibility(show?View.VISIBLE:View.GONE);
    }
}
