/*
 * Trivia ranking "items" block. The row list starts empty, so a missing key gives an empty list,
 * and NON_NULL leaves out a null list when the object is written to JSON.
 */
package com.dalnenia.nunchee.fx.core.datamodels.FXTrivias.ranking;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "items"
})
public class Data {

    @JsonProperty("items")
    private List<Item> items = new ArrayList<>();

    /**
     * @return The ranking rows, best first
     */
    @JsonProperty("items")
    public List<Item> getItems() {
        return items;
    }

    /**
     * @param items The ranking rows
     */
    @JsonProperty("items")
    public void setItems(List<Item> items) {
        this.items = items;
    }
}
