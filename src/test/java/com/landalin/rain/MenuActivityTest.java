package com.landalin.rain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    @Test
    public void menuOpensWithItsButtons() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();

        assertEquals("Set wallpaper", ((Button) menu.findViewById(R.id.setButton)).getText().toString());
        for (int id : new int[]{R.id.settingsButton, R.id.landalinButton, R.id.contactButton, R.id.exitButton,
                R.id.fbButton, R.id.twitButton, R.id.shareButton, R.id.giftButton}) {
            assertTrue(menu.findViewById(id).isShown());
        }
    }
}
