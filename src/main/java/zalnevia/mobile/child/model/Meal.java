/*
 * Holds a meal as a list of Food dishes and a list of Picture feedback entries. Jackson ignores a
 * cookbookCode property on this class, and both lists stay null until set.
 */
package zalnevia.mobile.child.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties("cookbookCode")
public class Meal {
    private List<Picture> feedbackList;
    private List<Food> foodList;

    public List<Picture> getFeedbackList() {
        return feedbackList;
    }

    public List<Food> getFoodList() {
        return foodList;
    }

    public void setFeedbackList(List<Picture> feedbackList) {
        this.feedbackList = feedbackList;
    }

    public void setFoodList(List<Food> foodList) {
        this.foodList = foodList;
    }
}
