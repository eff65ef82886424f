package tokendao

/** DAO of the stored tokens; [TokenDaoImpl] backs it with the Room database. */
interface TokenDao
