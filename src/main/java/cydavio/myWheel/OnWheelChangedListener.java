package cydavio.myWheel;

/** Told when the current item of a wheel changes, by code or by dragging. */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
