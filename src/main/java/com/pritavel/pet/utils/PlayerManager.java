/*
 * Tracks the one PlayButton that is playing, so that only one plays at a time. setCurrentPlayer
 * stops the previous player before recording the new one, and stopCurrentPlay stops the current
 * player and forgets it. Registered listeners are one-shot: they are called on the next
 * setCurrentPlayer and then cleared. PlayScrollListener stops the current player once its row
 * leaves the visible rows of a sticky-header list.
 */
package com.pritavel.pet.utils;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.pritavel.pet.uiwidget.PlayButton;
import com.pritavel.pet.viewholder.PawTrackViewHolder;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import se.emilsjolander.stickylistheaders.WrapperView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public final class PlayerManager {

    public interface OnPlayStateListener {
        void onReceive(String playId, Bundle extra);
    }

    private static PlayButton currentPlayer;
    /**
     * The set is copy-on-write, so it can be iterated while listeners are being added.
     */
    private static final Set<OnPlayStateListener> listeners = new CopyOnWriteArraySet<OnPlayStateListener>();

    public static void stopCurrentPlay() {
        // An exception from stopPlay is swallowed, and in that case currentPlayer is not cleared.
        try {
            if(currentPlayer != null){
                currentPlayer.stopPlay();
                currentPlayer = null;
            }

        } catch (RuntimeException ex) {
        }
    }

    public static void addListener(OnPlayStateListener listener) {
        listeners.add(listener);
    }

    /**
     * be called when play start play at run time
     * @param playId Identifier of playing
     * @param player player holding the play action
     */
    public static synchronized void setCurrentPlayer(String playId, PlayButton player) {
        if (currentPlayer != null) {
            currentPlayer.stopPlay();
        }
        currentPlayer = player;
        // Each listener gets playId with a null extra; a listener that throws doesn't stop the
        // others.
        for (OnPlayStateListener listener : listeners) {
            try {
                listener.onReceive(playId, null);
            }

            catch (RuntimeException ex) {
            }
        }
        // Listeners must register again to hear about the next player.
        listeners.clear();
    }

    public static final class PlayScrollListener implements AbsListView.OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            try {
                // Handles only ListViews wrapped by StickyListHeadersListView, whose rows are
                // WrapperViews holding the item view.
                if(currentPlayer == null || !(view instanceof ListView && view.getParent() instanceof StickyListHeadersListView)){
                    return;
                }

                ListView listView = (ListView)view;
                boolean hasPlayItem = false;
                for (int i = 0, n=listView.getChildCount();i < n;i++){
                    WrapperView wv = (WrapperView)listView.getChildAt(i);
                    View root = wv.getItem();
                    if (!(root.getTag() instanceof PawTrackViewHolder)){
                        continue;
                    }
                    PawTrackViewHolder holder = (PawTrackViewHolder)root.getTag();
                    if(holder.getPlayButton() != null && holder.getPlayButton() == currentPlayer){
                        hasPlayItem = true;
                        break;
                    }
                }
                // The player is stopped but stays current, so this check repeats on later scrolls.
                if(!hasPlayItem && currentPlayer != null){
                    currentPlayer.stopPlay();
                }
            }catch (Exception E){}
        }
    }
}
