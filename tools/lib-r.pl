#!/usr/bin/perl
# R class of each library package: names from its R.txt, values from the final R.txt.
# Args: final-R.txt out-dir app-package aar-dirs...
use strict; use warnings; use File::Path qw(make_path);
my ($final, $out, $app, @aars) = @ARGV;
my (%val, %pkgs, $missing);
open(my $f, '<', $final) or die "$final: $!";
while (<$f>) { $val{"$2 $3"} = [$1, $4] if /^(int(?:\[\])?) (\w+) (\w+) (.*)$/ }
for my $aar (grep { -f "$_/R.txt" } @aars) {
    my $man = do { local $/; open(my $m, '<', "$aar/AndroidManifest.xml") or die; <$m> };
    my ($pkg) = $man =~ /<manifest\b[^>]*?\bpackage="([^"]+)"/s or next;
    next if $pkg eq $app;
    $pkgs{$pkg} ||= {};
    open(my $r, '<', "$aar/R.txt") or die;
    while (<$r>) {
        next unless /^(int(?:\[\])?) (\w+) (\w+) /;  # names in no table: 0 / {} so code links
        $pkgs{$pkg}{$2}{$3} = $val{"$2 $3"} || do { $missing++; [$1, $1 eq 'int' ? '0' : '{}'] };
    }
}
for my $pkg (sort keys %pkgs) {
    (my $dir = $pkg) =~ s{\.}{/}g; $dir = "$out/$dir"; make_path($dir);
    open(my $j, '>', "$dir/R.java") or die;
    print $j "package $pkg;\npublic final class R {\n";
    for my $t (sort keys %{ $pkgs{$pkg} }) {
        print $j "  public static final class $t {\n";
        printf $j "    public static final %s %s = %s;\n", @{ $pkgs{$pkg}{$t}{$_} }[0], $_,
            $pkgs{$pkg}{$t}{$_}[1] for sort keys %{ $pkgs{$pkg}{$t} };
        print $j "  }\n";
    }
    print $j "}\n";
}
printf "lib-r: %d library R classes, %d names not in the table set to 0\n", scalar(keys %pkgs), $missing || 0;
