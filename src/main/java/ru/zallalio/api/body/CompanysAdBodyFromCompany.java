package ru.zallalio.api.body;

import j.c.e.y.a;
import j.c.e.y.c;

/**
 * Uses the same "company_ads" menu as CompanysAdBodyFromAd, but is keyed by company id and secret
 * and adds a show count.
 */
public class CompanysAdBodyFromCompany extends BaseBody {
    public CompanysAdBodyFromCompany(long idArg, String secretArg, int  aShowCount   ) {
        super(  "company_ads"  );
        mShowCount = aShowCount;
        id = idArg;
        secret = secretArg;
    }
    @a
    @c("show_numbers")
    public int mShowCount;
    @a
    @c("company_id")
    public long id;
    @a
    @c("company_secret_key")
    public String secret;
}
