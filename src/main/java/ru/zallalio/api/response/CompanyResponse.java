package ru.zallalio.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.zallalio.model.Company;

/**
 * Реализация конкретного класса ответа о компании
 * {@link BaseResponse}
 */
public class CompanyResponse extends BaseResponse {


    /**
     * The "company" list is separate from the base "db_company" list that analize syncs to the
     * database.
     */
    @SerializedName("company")
    public List<Company> mCompany;

    public List<Company> getCompanyList() {
        return mCompany;
    }
}
