/*
 * Renders the SteelBall item through GeckoLib with its own SteelBallModel, so the speed-based ring
 * scaling shows when the item is drawn.
 */
package net.zalvirex.mots.ModEntities.client.SteelBall;

import net.zalvirex.mots.ModItems.custom.SteelBall;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class SteelBallRenderer extends GeoItemRenderer<SteelBall> {
    public SteelBallRenderer() {
        super(new SteelBallModel());
    }
}
