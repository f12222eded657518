/*
 * Shows a vertical column of colour swatches and returns the tapped one's colour as the result.
 * The caller's "color" extra comes first, then eight fixed colours. onCreate stores each colour as
 * its swatch's tag, so onClick can read the colour back without an index lookup.
 */
package com.landalin.backgroundlib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A column of colour swatches, the given "color" extra first; a tap returns RESULT_OK with that
 * swatch's colour as the "color" extra.
 */
public class ColorPickerActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a "color" extra the first swatch is black, the same as the second.
        int[] colors = {getIntent().getIntExtra("color", Color.BLACK), Color.BLACK, Color.DKGRAY,
                Color.BLUE, Color.CYAN, Color.GREEN, Color.YELLOW, Color.RED, Color.MAGENTA};
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (int color : colors) {
            View swatch = new View(this);
            swatch.setBackgroundColor(color);
            swatch.setTag(color);
            swatch.setOnClickListener(this);
            // A height of zero with weight 1 gives the nine swatches equal shares of the screen
            // height.
            layout.addView(swatch, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        }
        setContentView(layout);
    }

    @Override
    public void onClick(View v) {
        // The tag holds the int colour boxed as an Integer in onCreate, so this cast unboxes it
        // into the int extra.
        setResult(RESULT_OK, new Intent().putExtra("color", (Integer) v.getTag()));
        finish();
    }
}
