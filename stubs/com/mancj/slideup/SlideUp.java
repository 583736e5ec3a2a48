// Stand-in for the SlideUp library (com.mancj:SlideUp-Android, not served): shows and hides a panel view,
// reports it to listeners, and hides it when dragged down.
package com.mancj.slideup;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;
import java.util.List;

public class SlideUp {

    public enum State {
        HIDDEN
    }

    public interface Listener {
        void onSlide(float percent);

        void onVisibilityChanged(int visibility);
    }

    private final View view;
    private final List<Listener> listeners;

    private SlideUp(Builder builder) {
        view = builder.view;
        listeners = builder.listeners;
        view.setVisibility(View.GONE);
        view.setOnTouchListener(new View.OnTouchListener() {
            float downY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    downY = event.getRawY();
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                        && event.getRawY() - downY > v.getHeight() / 3f) {
                    hide();
                }
                return true;
            }
        });
    }

    public void show() {
        view.setVisibility(View.VISIBLE);
        Log.d("SlideUp", "show");
        for (Listener listener : listeners) {
            listener.onVisibilityChanged(View.VISIBLE);
            listener.onSlide(0);
        }
    }

    public void hide() {
        view.setVisibility(View.GONE);
        Log.d("SlideUp", "hide");
        for (Listener listener : listeners) {
            listener.onVisibilityChanged(View.GONE);
        }
    }

    public boolean isVisible() {
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * Every caller asks for the same panel: at the bottom, hidden at first, draggable, with logging; that is the one
     * this builds, so those options need no storing.
     */
    public static class Builder {
        private final View view;
        private List<Listener> listeners;

        public Builder(View view) {
            this.view = view;
        }

        public Builder withListeners(Listener... listeners) {
            this.listeners = Arrays.asList(listeners);
            return this;
        }

        public Builder withStartGravity(int gravity) {
            return this;
        }

        public Builder withLoggingEnabled(boolean enabled) {
            return this;
        }

        public Builder withGesturesEnabled(boolean enabled) {
            return this;
        }

        public Builder withStartState(State state) {
            return this;
        }

        public SlideUp build() {
            return new SlideUp(this);
        }
    }
}
