// Stand-in for GeckoLib's AnimationController: keeps the animation the mod sets or triggers; plays nothing.
package software.bernie.geckolib.animation;

import java.util.HashMap;
import java.util.Map;
import software.bernie.geckolib.animatable.GeoAnimatable;

public class AnimationController<T extends GeoAnimatable> {
    protected final T animatable;
    protected final String name;
    protected final int transitionLength;
    protected final AnimationStateHandler<T> stateHandler;
    protected final Map<String, RawAnimation> triggerableAnimations = new HashMap<>();
    protected RawAnimation currentRawAnimation;
    protected AnimationProcessor.QueuedAnimation currentAnimation;
    protected RawAnimation triggeredAnimation;
    protected State animationState = State.STOPPED;
    protected boolean needsAnimationReload;
    protected double animationSpeed = 1;

    public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> animationHandler) {
        this.animatable = animatable;
        this.name = name;
        this.transitionLength = transitionTickTime;
        this.stateHandler = animationHandler;
    }

    public String getName() {
        return name;
    }

    public T getAnimatable() {
        return animatable;
    }

    public AnimationController<T> triggerableAnim(String name, RawAnimation animation) {
        triggerableAnimations.put(name, animation);
        return this;
    }

    public boolean tryTriggerAnimation(String animName) {
        RawAnimation anim = triggerableAnimations.get(animName);
        if (anim == null) return false;
        triggeredAnimation = anim;
        needsAnimationReload = true;
        setAnimation(anim);
        return true;
    }

    public void stopTriggeredAnimation(String animName) {
        if (triggeredAnimation != null && (animName == null || triggerableAnimations.get(animName) == triggeredAnimation)) stop();
    }

    public void setAnimation(RawAnimation rawAnimation) {
        if (rawAnimation == null || rawAnimation.getAnimationStages().isEmpty()) {
            stop();
            return;
        }
        if (needsAnimationReload || !rawAnimation.equals(currentRawAnimation)) {
            RawAnimation.Stage first = rawAnimation.getAnimationStages().get(0);
            currentRawAnimation = rawAnimation;
            currentAnimation = new AnimationProcessor.QueuedAnimation(new Animation(first.animationName(), 0, first.loopType()), first.loopType());
            // GeckoLib queues every stage, starts in TRANSITIONING and ends each stage by elapsed
            // ticks. This stub keeps only the first stage, with length 0, and sets RUNNING, which
            // lasts until stop(). So a triggered animation counts as playing until it is stopped.
            animationState = State.RUNNING;
            needsAnimationReload = false;
        }
    }

    public PlayState handleAnimationState(AnimationState<T> state) {
        if (isPlayingTriggeredAnimation()) return PlayState.CONTINUE;
        return stateHandler.handle(state.withController(this));
    }

    public RawAnimation getCurrentRawAnimation() {
        return currentRawAnimation;
    }

    public AnimationProcessor.QueuedAnimation getCurrentAnimation() {
        return currentAnimation;
    }

    public boolean isPlayingTriggeredAnimation() {
        return triggeredAnimation != null && !hasAnimationFinished();
    }

    public boolean hasAnimationFinished() {
        return animationState == State.STOPPED;
    }

    public void forceAnimationReset() {
        needsAnimationReload = true;
    }

    public void stop() {
        animationState = State.STOPPED;
        triggeredAnimation = null;
    }

    public AnimationController<T> setAnimationSpeed(double speed) {
        this.animationSpeed = speed;
        return this;
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }

    public enum State {
        RUNNING, TRANSITIONING, PAUSED, STOPPED
    }
}
