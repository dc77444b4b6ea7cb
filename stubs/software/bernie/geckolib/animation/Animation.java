// Stand-in for GeckoLib's Animation: only what this mod calls. The stand-in loads no animation files, so length is 0.
package software.bernie.geckolib.animation;

public record Animation(String name, double length, LoopType loopType) {
    public enum LoopType {
        DEFAULT, PLAY_ONCE, HOLD_ON_LAST_FRAME, LOOP
    }
}
