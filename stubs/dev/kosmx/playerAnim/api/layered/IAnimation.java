// Stand-in for PlayerAnimator's IAnimation: only what this mod calls.
package dev.kosmx.playerAnim.api.layered;

public interface IAnimation {
    boolean isActive();
}
