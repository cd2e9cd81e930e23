package alleren;

import org.jdesktop.beansbinding.Validator;

public final class RequiredStringValidator extends Validator<String> {

    @Override
    public final Result validate(String value) {
        String text = value;
        // Null or empty text fails. Any other string passes, including blanks.
        if (text == null || text.length() == 0) {
            return new Result(null, "Empty value");
        }
        return null;
    }
}
