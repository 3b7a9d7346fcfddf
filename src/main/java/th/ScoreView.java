package th;

import com.selvivan.framework.view.score.bean.PromoterScoreBean;

/**
 * The promoter-score view as its presenter sees it.
 */
public interface ScoreView {
    /** Shows the score question the server sent. */
    void render(PromoterScoreBean.Data data);
}
