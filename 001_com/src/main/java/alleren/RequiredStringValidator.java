/*
 * Rejects null or zero-length text with the description "Empty value"; any other string passes.
 */
package alleren;

import org.jdesktop.beansbinding.Validator;

public final class RequiredStringValidator extends Validator<String> {

    @Override
    public final Result validate(String value) {
        if (value == null || value.length() == 0) {
            return new Result(null, "Empty value");
        }
        return null;
    }
}
