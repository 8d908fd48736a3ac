package cydavio.myWheel;

/** Told when a touch drag of a wheel starts and when it ends settled on an item. */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
