/*
 * Gson fills these public fields from JSON keys of the same names.
 */
package com.meltabex.girl_games.games.domain;

import java.util.Date;

public class Category {

    public Integer id;
    public String name;
    public String simpleDiscreption;
    public String icon;
    public Date dateCreated;
    public Integer id_Maincategorie;

}
