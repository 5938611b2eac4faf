package cyou.rimuru.rimulib.mc1201.skill;

/** A skill for tests; its title is its id capitalised. */
record TestSkill(String id, int defaultKey, String selectWarning, Power power, Power width) implements Skill {
    TestSkill(String id, int defaultKey) {
        this(id, defaultKey, null, new Power(0.5f, 8, 1, false, 0), null);
    }

    public String tier() { return "test"; }
    public String title() { return Character.toUpperCase(id.charAt(0)) + id.substring(1); }
    public int color() { return 0x55AAFF; }
    public int cooldown() { return 20; }
    public int duration() { return 0; }
}
