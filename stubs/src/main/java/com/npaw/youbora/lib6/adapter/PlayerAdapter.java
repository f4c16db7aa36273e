// Stand-in for the Youbora (NPAW) lib6 analytics SDK (not served by any registry): the base of player adapters,
// which hold the player they watch and the plugin they report to.
package com.npaw.youbora.lib6.adapter;

import com.npaw.youbora.lib6.plugin.Plugin;

public abstract class PlayerAdapter<PlayerT> {
    private final PlayerT player;
    private Plugin plugin;

    public PlayerAdapter(PlayerT player) {
        this.player = player;
        registerListeners();
    }

    public PlayerT getPlayer() {
        return player;
    }

    public Plugin getPlugin() {
        return plugin;
    }

    public void setPlugin(Plugin plugin) {
        this.plugin = plugin;
    }

    public void registerListeners() {
    }

    public String getPlayerVersion() {
        return null;
    }
}
