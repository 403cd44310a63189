package module.session.objects;

import java.util.List;

/**
 * The answer to a catch: the promotions caught
 */
public class CatchItemObjectRequest extends RestObjectRequest {
    public List<PromotionObject> promotions;
}
