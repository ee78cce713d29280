/*
 * Asks for a company's advertisements by the company's own id and secret key, under the menu
 * company_ads, with a show count in show_numbers.
 */
package ru.zallalio.api.body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CompanysAdBodyFromCompany extends BaseBody {
    public CompanysAdBodyFromCompany(long idArg, String secretArg, int  aShowCount   ) {
        super(  "company_ads"  );
        mShowCount = aShowCount;
        id = idArg;
        secret = secretArg;
    }
    @Expose
    @SerializedName("show_numbers")
    public int mShowCount;
    @Expose
    @SerializedName("company_id")
    public long id;
    @Expose
    @SerializedName("company_secret_key")
    public String secret;
}
