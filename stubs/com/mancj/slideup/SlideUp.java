// Stand-in for the SlideUp library (com.mancj:SlideUp-Android, not served): shows and hides a panel view,
// reports it to listeners, and hides it when dragged away from its start edge.
package com.mancj.slideup;

import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;
import java.util.List;

public class SlideUp {

    public enum State {
        HIDDEN, SHOWED
    }

    public interface Listener {
        void onSlide(float percent);

        void onVisibilityChanged(int visibility);
    }

    private final View view;
    private final List<Listener> listeners;
    private final boolean logging;

    private SlideUp(final Builder builder) {
        view = builder.view;
        listeners = builder.listeners;
        logging = builder.logging;
        view.setVisibility(builder.startState == State.SHOWED ? View.VISIBLE : View.GONE);
        if (builder.gestures) {
            view.setOnTouchListener(new View.OnTouchListener() {
                float downY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        downY = event.getRawY();
                    } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        float moved = event.getRawY() - downY;
                        if (builder.gravity == Gravity.TOP) {
                            moved = -moved;
                        }
                        if (moved > v.getHeight() / 3f) {
                            hide();
                        }
                    }
                    return true;
                }
            });
        }
    }

    public void show() {
        view.setVisibility(View.VISIBLE);
        log("show");
        for (Listener listener : listeners) {
            listener.onVisibilityChanged(View.VISIBLE);
            listener.onSlide(0);
        }
    }

    public void hide() {
        view.setVisibility(View.GONE);
        log("hide");
        for (Listener listener : listeners) {
            listener.onVisibilityChanged(View.GONE);
        }
    }

    public boolean isVisible() {
        return view.getVisibility() == View.VISIBLE;
    }

    private void log(String what) {
        if (logging) {
            Log.d("SlideUp", what);
        }
    }

    public static class Builder {
        private final View view;
        private List<Listener> listeners = Arrays.asList();
        private int gravity = Gravity.BOTTOM;
        private boolean logging;
        private boolean gestures;
        private State startState = State.HIDDEN;

        public Builder(View view) {
            this.view = view;
        }

        public Builder withListeners(Listener... listeners) {
            this.listeners = Arrays.asList(listeners);
            return this;
        }

        public Builder withStartGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder withLoggingEnabled(boolean enabled) {
            logging = enabled;
            return this;
        }

        public Builder withGesturesEnabled(boolean enabled) {
            gestures = enabled;
            return this;
        }

        public Builder withStartState(State state) {
            startState = state;
            return this;
        }

        public SlideUp build() {
            return new SlideUp(this);
        }
    }
}
