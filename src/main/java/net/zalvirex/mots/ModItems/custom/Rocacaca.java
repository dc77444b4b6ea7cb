package net.zalvirex.mots.ModItems.custom;

/**
 * The Locacaca fruit under its other spelling. It is that fruit: eating it has Locacaca's effect,
 * and Locacaca.use consumes whichever of the two was eaten.
 */
public class Rocacaca extends Locacaca {

    /**
     * Same properties and behaviour as Locacaca. Only the registered item differs.
     */
    public Rocacaca(Properties pProperties) {
        super(pProperties);
    }
}
