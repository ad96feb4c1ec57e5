package com.melbevia.melbevia.model.generated;

import java.util.Observable;

/**
 * Observable base for generated models. DB_COLUMN_ID matches DBConnector.DB_COLUMN_ID.
 */
public class BaseModel  extends Observable
{
    public static final String DB_COLUMN_ID= "_id";

    /**
     * Each model resets its own fields; the base holds none.
     */
    public void clear()
    {
    }

    /**
     * Each model stores its own fields; the base holds none.
     */
    public void save()
    {
    }

}
