package banner;

/**
 * Page-turn animation of a banner. Default turns pages with no added animation.
 */
public enum TransitionEffect {
    Default
}
