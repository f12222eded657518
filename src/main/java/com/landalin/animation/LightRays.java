/*
 * Keeps a fixed-size array of Ray copies, filled slot by slot through Set. Each animAlpha call
 * moves, fades and draws every ray; all slots must be set before animAlpha or Destroy.
 */
package com.landalin.animation;

import android.graphics.Canvas;

import com.landalin.objects.Ray;

public class LightRays {


    Ray[] rays;

    public LightRays(int numRays) {

        rays = new Ray[numRays];
    }

    public void Destroy(){

        for (int i = 0; i < rays.length; i++) {

            rays[i].Destroy();
        }

    }

    public void Set(Ray ray, int i) {

        rays[i] = new Ray(ray);
    }

    public void animAlpha(Canvas canvas) {

        for (Ray ray : rays){

            ray.moveX();
            ray.animAlpha();
            ray.Draw(canvas);
        }
    }
}
