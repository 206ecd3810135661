/*
 * Swipe-to-delete list adapter for comments shown in a CommentListActivity. Rows are built by
 * CommentViewHolder in generateView and rebound in fillValues. fillValues attaches one listener
 * object per action: a tap starts a reply, and the long press and the delete view act on the bound
 * comment, all calling back into the activity. Swiping is enabled per row from the comment's
 * delete flag or from the adapter-wide canDeleteAll setting.
 */
package com.pritavel.pet.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.pritavel.pet.R;
import com.pritavel.pet.activity.CommentListActivity;
import com.pritavel.pet.model.MYComment;
import com.pritavel.pet.viewholder.CommentViewHolder;

import java.util.ArrayList;
import java.util.List;

public final class CommentAdapter2 extends BaseSwipeAdapter implements
		SwipeLayout.SwipeListener{

	CommentListActivity activity;
	private List<MYComment> comments = new ArrayList<MYComment>();
	
	/**
	 * When true, every row may be swiped whatever the comment's own flag says.
	 */
	private boolean canDeleteAll = false;
	
	@Override
	public int getSwipeLayoutResourceId(int position) {
		return R.id.swipe;
	}

	public CommentAdapter2(CommentListActivity activity, boolean canDeleteAll) {
		this.activity = activity;
		this.canDeleteAll = canDeleteAll;
	}
	
	/**
	 * Does not notify, so callers refresh the view themselves.
	 */
	public final void clearComments(){
		this.comments.clear();
	}
	
	public final void addComment(MYComment comment){
		comments.add(comment);
		notifyDataSetChanged();
	}
	
	/**
	 * Matches by id and removes only the first match. Returning right after the removal also keeps
	 * the for-each loop from going on over a modified list.
	 */
	public final void removeComment(String id){
		if(comments==null){
			return;
		}
		
		if(id==null){
			return;
		}
		
		for (MYComment c: comments) {
			if(c.id.equals(id)){
				comments.remove(c);
				notifyDataSetChanged();
				return;
			}
		}
	}
	
	/**
	 * Prepends the whole batch ahead of the existing comments.
	 */
	public final void addComments(List<MYComment> list){
		comments.addAll(0,list);
		notifyDataSetChanged();
	}
	
	public final List<MYComment> getComments(){
		return comments;
	}

	@Override
	public void fillValues(final int position, final View convertView) {
		final MYComment comment = comments.get(position);
		CommentViewHolder viewHolder =  (CommentViewHolder) convertView.getTag();
		viewHolder.bind(comment);
		SwipeLayout swipeLayout = (SwipeLayout) convertView.findViewById(getSwipeLayoutResourceId(position));
		swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
		swipeLayout.setDragEdge(SwipeLayout.DragEdge.Right);
		// Removing before adding keeps a recycled row from registering this adapter twice.
		swipeLayout.removeSwipeListener(this);
		swipeLayout.addSwipeListener(this);
		// Closes the row if the item manager has this position open, so a rebind always shows it
		// closed.
		if (mItemManger.isOpen(position)) {
			mItemManger.closeItem(position);
        }
		final TextView delete = (TextView) convertView.findViewById(R.id.delete_address);
		final View itemView = convertView.findViewById(R.id.surface);
		// Resets the background that a long press changes, since the row view may be reused.
		itemView.setBackgroundResource(R.color.white);
		// swiping to delete is only allowed for deletable comments or when everything may be deleted
		if(comment!=null && comment.isDelete() || canDeleteAll){
			swipeLayout.setSwipeEnabled(true);
			swipeLayout.setOnLongClickListener(new CommentLongClickListener(this, itemView, swipeLayout, comment, position));
		}else{
			swipeLayout.setSwipeEnabled(false);
			swipeLayout.setOnLongClickListener(new EmptyLongClickListener(this));
		}
		
		// The tap and delete listeners are recreated on each bind so they carry the current
		// position and comment.
		swipeLayout.setOnClickListener(new CommentClickListener(this, position, comment));
		delete.setOnClickListener(new CommentDeleteListener(this, comment, position));
	}

	@Override
	public View generateView(int position, final ViewGroup parent) {
		CommentViewHolder holder=new CommentViewHolder(activity);
		View view = holder.getView();
		view.setTag(holder);
		return view;
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The swipe callbacks are required by SwipeListener but do nothing here.
	 */
	@Override
	public void onStartOpen(SwipeLayout layout) {
		
	}

	@Override
	public void onStartClose(SwipeLayout layout) {
		
	}

	@Override
	public void onOpen(SwipeLayout layout) {
		
	}

	@Override
	public void onClose(SwipeLayout layout) {
		
	}

	@Override
	public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
		
	}

	@Override
	public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
		
	}
}
