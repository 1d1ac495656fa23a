// Stand-in for com.github.florent37.viewtooltip.ViewTooltip (com.github.florent37:viewtooltip, not
// served): a tooltip bubble with an arrow, added to the activity's decor view next to the anchor view
// 100 ms after show(); it hides after its duration or on a click when so configured.
package com.github.florent37.viewtooltip;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The bubble shows and hides here with no animation and is always centred on the chosen side of
 * the anchor. The library also offers fade animations and start or end alignment, and neither is
 * present here.
 */
public class ViewTooltip {
    private final View view;
    private final TooltipView tooltip_view;

    private ViewTooltip(Activity activity, View view) {
        this.view = view;
        this.tooltip_view = new TooltipView(activity);
    }

    public static ViewTooltip on(Activity activity, View view) {
        return new ViewTooltip(activity, view);
    }

    public ViewTooltip autoHide(boolean autoHide, long duration) {
        tooltip_view.setAutoHide(autoHide);
        tooltip_view.setDuration(duration);
        return this;
    }

    public ViewTooltip clickToHide(boolean clickToHide) {
        tooltip_view.setClickToHide(clickToHide);
        return this;
    }

    public ViewTooltip customView(View customView) {
        tooltip_view.setCustomView(customView);
        return this;
    }

    public ViewTooltip corner(int corner) {
        tooltip_view.setCorner(corner);
        return this;
    }

    public ViewTooltip arrowWidth(int arrowWidth) {
        tooltip_view.setArrowWidth(arrowWidth);
        return this;
    }

    public ViewTooltip arrowHeight(int arrowHeight) {
        tooltip_view.setArrowHeight(arrowHeight);
        return this;
    }

    public ViewTooltip position(Position position) {
        tooltip_view.setPosition(position);
        return this;
    }

    public ViewTooltip text(String text) {
        tooltip_view.setText(text);
        return this;
    }

    public ViewTooltip color(int color) {
        tooltip_view.setColor(color);
        return this;
    }

    public ViewTooltip textColor(int textColor) {
        tooltip_view.setTextColor(textColor);
        return this;
    }

    public ViewTooltip textSize(int unit, float textSize) {
        if (tooltip_view.childView instanceof TextView) {
            ((TextView) tooltip_view.childView).setTextSize(unit, textSize);
        }
        tooltip_view.postInvalidate();
        return this;
    }

    public ViewTooltip onHide(ListenerHide listener) {
        tooltip_view.setListenerHide(listener);
        return this;
    }

    public TooltipView show() {
        final Context activityContext = tooltip_view.getContext();
        if (activityContext instanceof Activity) {
            final ViewGroup decorView = (ViewGroup) ((Activity) activityContext).getWindow().getDecorView();
            view.postDelayed(() -> tooltip_view.showOn(view, decorView), 100L);
        }
        return tooltip_view;
    }

    public enum Position {
        LEFT,
        RIGHT,
        TOP,
        BOTTOM
    }

    public interface ListenerHide {
        void onHide(View view);
    }

    public static class TooltipView extends FrameLayout {
        private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path bubblePath = new Path();
        View childView;
        private Position position = Position.BOTTOM;
        private int corner = 30;
        private int arrowWidth = 15;
        private int arrowHeight = 15;
        private boolean autoHide = true;
        private long duration = 4000L;
        private boolean clickToHide;
        private ListenerHide listenerHide;

        public TooltipView(Context context) {
            super(context);
            setWillNotDraw(false);
            bubblePaint.setColor(Color.parseColor("#1F7C82"));
            bubblePaint.setStyle(Paint.Style.FILL);
            TextView textView = new TextView(context);
            textView.setTextColor(Color.WHITE);
            setCustomView(textView);
        }

        public void setCustomView(View customView) {
            removeView(childView);
            childView = customView;
            addView(childView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }

        public void setPosition(Position position) {
            this.position = position;
            int left = position == Position.RIGHT ? arrowHeight : 0;
            int top = position == Position.BOTTOM ? arrowHeight : 0;
            int right = position == Position.LEFT ? arrowHeight : 0;
            int bottom = position == Position.TOP ? arrowHeight : 0;
            setPadding(left, top, right, bottom);
        }

        public void setCorner(int corner) {
            this.corner = corner;
        }

        public void setArrowWidth(int arrowWidth) {
            this.arrowWidth = arrowWidth;
            postInvalidate();
        }

        public void setArrowHeight(int arrowHeight) {
            this.arrowHeight = arrowHeight;
            setPosition(position);
            postInvalidate();
        }

        public void setText(String text) {
            if (childView instanceof TextView) {
                ((TextView) childView).setText(Html.fromHtml(text));
            }
            postInvalidate();
        }

        public void setTextColor(int color) {
            if (childView instanceof TextView) {
                ((TextView) childView).setTextColor(color);
            }
            postInvalidate();
        }

        public void setColor(int color) {
            bubblePaint.setColor(color);
            postInvalidate();
        }

        public void setAutoHide(boolean autoHide) {
            this.autoHide = autoHide;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public void setClickToHide(boolean clickToHide) {
            this.clickToHide = clickToHide;
        }

        public void setListenerHide(ListenerHide listenerHide) {
            this.listenerHide = listenerHide;
        }

        /**
         * Removes the bubble and calls the hide listener at once; the library plays its exit
         * animation first and calls the listener only when that animation ends.
         */
        public void close() {
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
                if (listenerHide != null) {
                    listenerHide.onHide(this);
                }
            }
        }

        void showOn(View anchor, ViewGroup decorView) {
            int[] anchorLocation = new int[2];
            int[] decorLocation = new int[2];
            anchor.getLocationInWindow(anchorLocation);
            decorView.getLocationInWindow(decorLocation);
            int anchorLeft = anchorLocation[0] - decorLocation[0];
            int anchorTop = anchorLocation[1] - decorLocation[1];

            decorView.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            int decorWidth = decorView.getWidth() > 0 ? decorView.getWidth() : getResources().getDisplayMetrics().widthPixels;
            measure(MeasureSpec.makeMeasureSpec(decorWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();

            float x;
            float y;
            switch (position) {
                case TOP:
                    x = anchorLeft + (anchor.getWidth() - width) / 2f;
                    y = anchorTop - height;
                    break;
                case BOTTOM:
                    x = anchorLeft + (anchor.getWidth() - width) / 2f;
                    y = anchorTop + anchor.getHeight();
                    break;
                case LEFT:
                    x = anchorLeft - width;
                    y = anchorTop + (anchor.getHeight() - height) / 2f;
                    break;
                default:
                    x = anchorLeft + anchor.getWidth();
                    y = anchorTop + (anchor.getHeight() - height) / 2f;
                    break;
            }
            setTranslationX(Math.max(0, Math.min(x, decorWidth - width)));
            setTranslationY(y);

            if (clickToHide) {
                setOnClickListener(v -> close());
            }
            if (autoHide) {
                postDelayed(this::close, duration);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth();
            float h = getHeight();
            RectF bubble = new RectF(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
            bubblePath.reset();
            bubblePath.addRoundRect(bubble, corner, corner, Path.Direction.CW);
            float half = arrowWidth / 2f;
            switch (position) {
                case TOP:
                    bubblePath.moveTo(w / 2f - half, bubble.bottom);
                    bubblePath.lineTo(w / 2f, h);
                    bubblePath.lineTo(w / 2f + half, bubble.bottom);
                    break;
                case BOTTOM:
                    bubblePath.moveTo(w / 2f - half, bubble.top);
                    bubblePath.lineTo(w / 2f, 0);
                    bubblePath.lineTo(w / 2f + half, bubble.top);
                    break;
                case LEFT:
                    bubblePath.moveTo(bubble.right, h / 2f - half);
                    bubblePath.lineTo(w, h / 2f);
                    bubblePath.lineTo(bubble.right, h / 2f + half);
                    break;
                default:
                    bubblePath.moveTo(bubble.left, h / 2f - half);
                    bubblePath.lineTo(0, h / 2f);
                    bubblePath.lineTo(bubble.left, h / 2f + half);
                    break;
            }
            bubblePath.close();
            canvas.drawPath(bubblePath, bubblePaint);
            super.onDraw(canvas);
        }
    }
}
