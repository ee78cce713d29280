package ru.zallalio.api.body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Asks for a company's advertisements starting from one advertisement, sending its id and secret
 * key under the menu company_ads.
 */
public class CompanysAdBodyFromAd extends BaseBody {
    public CompanysAdBodyFromAd(long idArg, String secretArg  ) {
        super(  "company_ads"  );
        id = idArg;
        secret = secretArg;
    }
    @Expose
    @SerializedName("ad_id")
    public long id;
    @Expose
    @SerializedName("ad_secret_key")
    public String secret;
}
