/*
 * Wraps a Runnable with a priority and a global submission number so a priority queue runs higher
 * values first and equal values in submission order.
 */
package com.jalvavik.app.fm.down.task;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 描述: 带优先级的任务，放进优先级队列后优先级高的先执行，优先级相同的按提交先后执行。
 */
public class PriorityRunnable implements Runnable, Comparable<PriorityRunnable> {

    private static final AtomicLong SEQUENCE = new AtomicLong();

    private final int priority;
    private final long sequence;
    private final Runnable runnable;

    public PriorityRunnable(int priority, Runnable runnable) {
        this.priority = priority;
        this.runnable = runnable;
        this.sequence = SEQUENCE.getAndIncrement();
    }

    @Override
    public void run() {
        runnable.run();
    }

    @Override
    public int compareTo(PriorityRunnable other) {
        // Returning -1 for the larger priority puts it at the head. For equal priorities, sequence
        // 4 runs before sequence 7.
        if (priority != other.priority) {
            return priority > other.priority ? -1 : 1;
        }
        return Long.compare(sequence, other.sequence);
    }
}
