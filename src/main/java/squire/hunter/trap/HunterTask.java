package squire.hunter.trap;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.hunter.SquireHunterConfig;

public abstract class HunterTask extends Task {
    private final SquireHunterConfig config;
    private final HunterTraps hunter;
    private TrapType target;

    public HunterTraps getContext() {
        return hunter;
    }

    public HunterTask(HunterTraps hunter, SquireHunterConfig config, TrapType target) {
        this.hunter = hunter;
        this.config = config;
        this.target = target;
    }

    public SquireHunterConfig getConfig() {
        return config;
    }

    protected abstract boolean executeTask();

    @Override
    public boolean run() {
        return config.method() != target ? false : executeTask();
    }
}
