package app;

import com.belmerix.launcher3.feedback.FaqArticle;

import java.util.List;
import java.util.Map;

/**
 * The FAQ: articles by category, in the order given.
 */
public class FaqResponse {
    private Map<String, List<FaqArticle>> faqs;

    public Map<String, List<FaqArticle>> getFaqs() {
        return faqs;
    }
}
