package ru.zallalio.api.body;

import j.c.e.y.a;
import j.c.e.y.c;

/**
 * Requests a company's ads starting from one of its ads, by ad id and ad secret.
 */
public class CompanysAdBodyFromAd extends BaseBody {
    public CompanysAdBodyFromAd(long idArg, String secretArg  ) {
        super(  "company_ads"  );
        id = idArg;
        secret = secretArg;
    }
    @a
    @c("ad_id")
    public long id;
    @a
    @c("ad_secret_key")
    public String secret;
}
