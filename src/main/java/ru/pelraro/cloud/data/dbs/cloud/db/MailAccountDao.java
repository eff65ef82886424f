/*
 * Abstract data access that returns the stored MailAccountInfo records as a list.
 */
package ru.pelraro.cloud.data.dbs.cloud.db;

import java.util.List;

import ru.pelraro.cloud.data.dbs.cloud.entity.MailAccountInfo;

public abstract class MailAccountDao {

    public abstract List<MailAccountInfo> getAccounts();
}
