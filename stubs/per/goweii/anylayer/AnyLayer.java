package per.goweii.anylayer;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Stand-in for the AnyLayer dialog-layer library, which no registry serves: a small replacement
 * with only the members this app calls. show() puts the content layout over the activity's
 * content on a full-size background, wires the click listeners and runs the binders on the shown
 * views; dismiss() removes it again.
 */
public class AnyLayer {

    private final Activity activity;
    private final SparseArray<LayerManager.OnLayerClickListener> clicks = new SparseArray<>();
    private final List<Consumer<AnyLayer>> binders = new ArrayList<>();
    private int layoutId;
    private int backgroundColor;
    private boolean cancelableOnTouchOutside = true;
    private boolean cancelableOnClickKeyBack = true;
    private FrameLayout root;

    private AnyLayer(Context context) {
        activity = (Activity) context;
    }

    public static AnyLayer with(Context context) {
        return new AnyLayer(context);
    }

    public AnyLayer contentView(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public AnyLayer backgroundColorInt(int color) {
        backgroundColor = color;
        return this;
    }

    public AnyLayer cancelableOnTouchOutside(boolean cancelable) {
        cancelableOnTouchOutside = cancelable;
        return this;
    }

    public AnyLayer cancelableOnClickKeyBack(boolean cancelable) {
        cancelableOnClickKeyBack = cancelable;
        return this;
    }

    public AnyLayer bindData(Consumer<AnyLayer> binder) {
        binders.add(binder);
        return this;
    }

    public AnyLayer onClick(int viewId, LayerManager.OnLayerClickListener listener) {
        clicks.put(viewId, listener);
        return this;
    }

    public void show() {
        root = new FrameLayout(activity);
        root.setBackgroundColor(backgroundColor);
        // The background takes every touch outside the content, so nothing below it is reached.
        root.setOnClickListener(v -> {
            if (cancelableOnTouchOutside) dismiss();
        });
        root.setFocusableInTouchMode(true);
        root.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) return false;
            if (cancelableOnClickKeyBack && event.getAction() == KeyEvent.ACTION_UP) dismiss();
            return true;
        });
        View content = LayoutInflater.from(activity).inflate(layoutId, root, false);
        content.setClickable(true);
        root.addView(content);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(root);
        root.requestFocus();
        for (int i = 0; i < clicks.size(); i++) {
            LayerManager.OnLayerClickListener listener = clicks.valueAt(i);
            getView(clicks.keyAt(i)).setOnClickListener(v -> listener.onClick(this, v));
        }
        for (Consumer<AnyLayer> binder : binders) binder.accept(this);
    }

    public View getView(int viewId) {
        return root.findViewById(viewId);
    }

    public boolean isShow() {
        return root != null && root.getParent() != null;
    }

    /**
     * Removes the layer at once in this stub, unlike AnyLayer, which plays the layer's exit
     * animation before detaching its views.
     */
    public void dismiss() {
        if (isShow()) ((ViewGroup) root.getParent()).removeView(root);
    }
}
