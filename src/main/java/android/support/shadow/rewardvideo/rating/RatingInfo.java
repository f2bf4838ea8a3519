/*
 * Holds a rating as an int score parsed by NumberUtils.toInt, plus the raw text.
 */
package android.support.shadow.rewardvideo.rating;

import com.pelraria.lib.common.utils.NumberUtils;

public class RatingInfo {
    public int score = 0;
    public String text;

    public RatingInfo(String score, String text) {
        this.score = NumberUtils.toInt(score);
        this.text = text;
    }
}
