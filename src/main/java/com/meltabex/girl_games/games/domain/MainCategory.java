/*
 * Main category record from the service; toString returns nom, so printing one shows its name.
 */
package com.meltabex.girl_games.games.domain;

public class MainCategory {

    public Integer id;
    public String nom;
    public String icon;

    @Override
    public String toString() {
        return nom;
    }
}
