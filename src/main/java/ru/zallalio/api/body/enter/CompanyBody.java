package ru.zallalio.api.body.enter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.zallalio.api.body.BaseBody;

/**
 * Исходящий объект запроса списка компаний
 */
public class CompanyBody extends BaseBody {

    @Expose
    @SerializedName("show_numbers")
    public int mShowCount;


    /**
     * Исходящий объект запроса списка компаний
     * @param formKey  - ключ отправляемой формы
     * @param show_numbers
     */
    public CompanyBody(String formKey, int show_numbers) {
        // The form key goes to BaseBody. show_numbers is sent as given, with no range check.
        super(formKey);
        this.mShowCount = show_numbers;
    }
}
