/*
 * Passes empty text, and non-empty text of at least four characters containing both '@' and '.';
 * "a@b" fails on length.
 */
package alleren;

import org.jdesktop.beansbinding.Validator;

public final class EmailValidator extends Validator<String> {

    @Override
    public final Result validate(String value) {
        if ((value.length() < 4 || !value.contains("@") || !value.contains(".")) && value.length() > 0) {
            return new Result(null, "请输入有效的电子邮箱");
        }
        return null;
    }
}
