package com.dalnenia.nunchee.fx.core.datamodels.FXTrivias.ranking;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * One row of a quiz ranking
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "nickName",
        "score"
})
public class Item {

    @JsonProperty("nickName")
    private String nickName;
    @JsonProperty("score")
    private Double score = 0d;

    /**
     * @return The nickname the user gave in the trivias sign-in
     */
    @JsonProperty("nickName")
    public String getNickName() {
        return nickName;
    }

    /**
     * @param nickName The nickname
     */
    @JsonProperty("nickName")
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * @return The points scored in the quiz
     */
    @JsonProperty("score")
    public Double getScore() {
        return score;
    }

    /**
     * @param score The points scored in the quiz
     */
    @JsonProperty("score")
    public void setScore(Double score) {
        this.score = score;
    }
}
