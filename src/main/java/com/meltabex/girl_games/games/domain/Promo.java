/*
 * Gson maps JSON keys onto these fields by name, and a Category is nested under categorie.
 */
package com.meltabex.girl_games.games.domain;

import java.util.Date;

public class Promo {

    public Integer id;
    public Integer live;
    public String title;
    public String screenshot;
    public String link;
    public Date date_debut;
    public Date date_fin;
    public Category categorie;

}
