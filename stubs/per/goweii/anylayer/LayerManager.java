package per.goweii.anylayer;

import android.view.View;

/**
 * Stand-in for the AnyLayer library's LayerManager: only the click listener type that this app
 * uses.
 */
public class LayerManager {

    public interface OnLayerClickListener {
        void onClick(AnyLayer anyLayer, View v);
    }
}
